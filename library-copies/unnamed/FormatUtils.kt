/*
 * Standalone helpers that format strings, build small collections and turn integer codes into
 * names; they share no state and each call stands alone.
 */
package unnamed

import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.jvm.internal.Intrinsics

fun format(args: Array<Any>, count: Int, fmt: String, nullMessage: String): String {
    // Only the first count arguments reach the formatter; a count above the array size pads the
    // copy with nulls.
    val a = args.copyOf(count)
    val result = java.lang.String.format(fmt, *a)
    Intrinsics.checkNotNullExpressionValue(result, nullMessage)
    return result
}

fun concat3(a: String, b: String, c: String): StringBuilder =
    StringBuilder().append(a).append(b).append(c)

fun putNewList(map: LinkedHashMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
    val v = ArrayList<Any?>()
    map.put(key, v)
    return v
}

fun newSynchronizedMap(): MutableMap<Any?, Any?> =
    Collections.synchronizedMap(HashMap())

fun errorStateName(value: Int): String =
    if (value == 1) "ERROR" else "null"

/**
 * Unknown codes, including 0, return the text "null", not a null reference.
 */
fun mergeModeName(value: Int): String =
    when (value) {
        1 -> "MERGE"
        2 -> "ADD"
        3 -> "SUBTRACT"
        4 -> "INTERSECT"
        5 -> "EXCLUDE_INTERSECTIONS"
        else -> "null"
    }
