/*
 * Groups small helpers used across the program. The stream helpers wrap sinks and sources in
 * buffers, and attach socket and stream I/O to a timeout object. A segment lookup maps a byte
 * position to a segment through a binary search over the directory array. The rotation helpers
 * convert Surface rotation constants to degrees and combine two rotations. A reflective setter
 * pushes interpolated float values into a view's "set" + name method, gamma-encoding colors and
 * clamping each channel with the last helper.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Surface
import android.view.View
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.net.Socket

fun Sink.buffer(): BufferingSink {
    return BufferingSink(this)
}

fun Source.buffer(): BufferingSource {
    return BufferingSource(this)
}

/**
 * A single SocketIo instance does two jobs. It is the timeout handed to the raw stream wrapper,
 * and its source() also wraps the result, so reads go through that socket-specific timeout.
 */
fun Socket.socketSource(): Source {
    val timeout = SocketIo(this)
    val source = this.inputStream
    return timeout.source(InputStreamSource(source, timeout))
}

fun Socket.socketSink(): Sink {
    val timeout = SocketIo(this)
    val output = this.outputStream
    return timeout.sink(OutputStreamSink(output, timeout))
}

/**
 * It uses a fresh plain Timeout rather than a socket-bound one, because a bare stream has no
 * socket to act on.
 */
fun InputStream.inputStreamSource(): InputStreamSource {
    return InputStreamSource(this, Timeout())
}

/**
 * The result is true only when the error has a cause and a non-null message containing
 * "getsockname failed". A missing cause or a null message yields false.
 */
fun java.lang.AssertionError.isAndroidGetsocknameError(): Boolean {
    var result = this.cause != null

    if (result) {
        val message = this.message
        if (message == null) {
            result = false
            return result
        }
        result = message.contains("getsockname failed")
    }
    return result
}

fun SegmentedByteString.findSegmentIndex(pos: Int): Int {
    // The search looks for pos + 1. An exact hit returns its index, and a miss returns the
    // insertion point through inv(). With directory [3, 7, 10], pos 6 finds 7 at index 1. Pos 3
    // misses 4, giving -2, which inv() turns into 1.
    val index = searchDirectory(directory, pos + 1, segments.size)
    return if (index < 0) index.inv() else index
}

// Binary search over directory[0, toIndex); returns -(insertion point) - 1 when the value is absent.
private fun searchDirectory(directory: IntArray, value: Int, toIndex: Int): Int {
    var min = 0
    var max = toIndex - 1

    while (min <= max) {
        // Infix ushr binds looser than +, so this computes (min + max) ushr 1. The unsigned shift
        // keeps mid non-negative even if the sum overflows.
        val mid = min + max ushr 1
        val midVal = directory[mid]

        if (midVal < value) {
            min = mid + 1
        } else {
            if (midVal <= value) {
                return mid
            }

            max = mid - 1
        }
    }

    // The return value is -(insertion point) - 1. Because inv(x) equals -x - 1, callers can
    // recover min with inv().
    return -min - 1
}

/**
 * Only the four Surface rotation constants are accepted. Any other int throws
 * IllegalArgumentException.
 */
fun Int.surfaceRotationToDegrees(): Int {
    return when (this) {
        Surface.ROTATION_0 -> 0
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> throw IllegalArgumentException("Unsupported surface rotation: " + this)
    }
}

fun getRelativeRotation(
    destRotationDegrees: Int, sourceRotationDegrees: Int, isOppositeFacing: Boolean
): Int {
    // Source 90 and dest 270 give (90 - 270 + 360) % 360 = 180 when opposite-facing, and (90 +
    // 270) % 360 = 0 otherwise. Adding 360 keeps the result non-negative only while dest - source
    // stays below 360.
    val rotation = if (isOppositeFacing) {
        (sourceRotationDegrees - destRotationDegrees + 360) % 360
    } else {
        (sourceRotationDegrees + destRotationDegrees) % 360
    }

    // The message is built only when logging is enabled, which avoids formatting it on every call.
    if (CameraLogger.isLoggable("CameraOrientationUtil")) {
        val message = String.format(
            "getRelativeImageRotation: destRotationDegrees=%s, sourceRotationDegrees=%s, isOppositeFacing=%s, result=%s",
            destRotationDegrees,
            sourceRotationDegrees,
            isOppositeFacing,
            rotation
        )
        CameraLogger.log("CameraOrientationUtil", message)
    }

    return rotation
}

/**
 * The setter looks up the view method "set" + name with a parameter type that matches the value
 * type. It converts values[0] (all four entries for colors) and invokes that method. A missing or
 * inaccessible method is logged and swallowed. The RuntimeException thrown for strings is not
 * caught and reaches the caller.
 */
fun PropertyValue.applyPropertyValue(view: View, values: FloatArray) {
    val name = this.name
    val viewClass: Class<*> = view.javaClass
    val methodName = "set" + name

    try {
        when (this.type) {
            ValueType.COLOR_DRAWABLE_VALUE -> {
                val method = viewClass.getMethod(methodName, Drawable::class.java)
                // Raising a channel to the power 1/2.2 gamma-encodes it before scaling to 0..255,
                // so 0.5 becomes about 0.73 and then 186. Alpha is scaled without gamma.
                val r = (Math.pow(
                    values[0].toDouble(), 0.45454545454545453
                ).toFloat() * 255.0f).toInt()
                val g = (Math.pow(
                    values[1].toDouble(), 0.45454545454545453
                ).toFloat() * 255.0f).toInt()
                val b = (Math.pow(
                    values[2].toDouble(), 0.45454545454545453
                ).toFloat() * 255.0f).toInt()
                val a = (values[3] * 255.0f).toInt()
                // Each channel is clamped before packing as ARGB. An input of 1.2 gives 306, which
                // clamps to 255 instead of spilling into the next byte.
                val color = (r.clampColorChannel() shl 16) or (a.clampColorChannel() shl 24) or (g.clampColorChannel() shl 8) or b.clampColorChannel()
                val drawable = ColorDrawable()
                drawable.color = color
                method.invoke(view, drawable)
            }

            ValueType.BOOLEAN_VALUE -> {
                val method = viewClass.getMethod(methodName, java.lang.Boolean.TYPE)
                // Values strictly above 0.5 map to true, and 0.5 itself maps to false.
                method.invoke(view, values[0] > 0.5f)
            }

            ValueType.COLOR_VALUE -> {
                val method = viewClass.getMethod(methodName, Integer.TYPE)
                val r = (Math.pow(
                    values[0].toDouble(), 0.45454545454545453
                ).toFloat() * 255.0f).toInt()
                val g = (Math.pow(
                    values[1].toDouble(), 0.45454545454545453
                ).toFloat() * 255.0f).toInt()
                val b = (Math.pow(
                    values[2].toDouble(), 0.45454545454545453
                ).toFloat() * 255.0f).toInt()
                val a = (values[3] * 255.0f).toInt()
                val color = (r.clampColorChannel() shl 16) or (a.clampColorChannel() shl 24) or (g.clampColorChannel() shl 8) or b.clampColorChannel()
                method.invoke(view, color)
            }

            ValueType.FLOAT_VALUE -> {
                val method = viewClass.getMethod(methodName, java.lang.Float.TYPE)
                method.invoke(view, values[0])
            }

            ValueType.INT_VALUE -> {
                val method = viewClass.getMethod(methodName, Integer.TYPE)
                // toInt truncates toward zero, so 2.9 sets 2 and -2.9 sets -2.
                method.invoke(view, values[0].toInt())
            }

            ValueType.DIMENSION_VALUE -> {
                val method = viewClass.getMethod(methodName, java.lang.Float.TYPE)
                method.invoke(view, values[0])
            }

            ValueType.STRING_VALUE -> throw RuntimeException("unable to interpolate strings $name")

            else -> {}
        }
    } catch (e: NoSuchMethodException) {
        Log.e("CustomSupport", "no method " + methodName + " on View \"" + ViewDescriber.describe(view) + "\"")
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        Log.e("CustomSupport", "cannot access method " + methodName + " on View \"" + ViewDescriber.describe(view) + "\"")
        e.printStackTrace()
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
    }
}


fun Int.clampColorChannel(): Int {
    return this.coerceIn(0, 255)
}
