/*
 * Factory helpers that share no state. One turns a requested capacity into a buffer size and
 * overflow strategy and fuses the given stream with them. One wraps a new ImageReader. One checks
 * a database name before returning a builder.
 */
package unnamed

import android.content.Context
import android.media.ImageReader

object Builders {
    @JvmStatic
    fun createChannel(`this`: Fusible<*>, capacity: Int): FlowStream<*> {
        var bufferCapacity: Int

        var onBufferOverflow = OverflowStrategy.SUSPEND

        // Besides sizes of zero or more, only -1 and -2 are accepted, and any other negative value
        // throws IllegalArgumentException.
        require(capacity >= 0 || capacity == -2 || capacity == -1) {
            "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
        }

        bufferCapacity = capacity

        // Only -1 is rewritten. For example, -1 becomes fuse(0, DROP_OLDEST), 5 stays fuse(5,
        // SUSPEND), and -2 passes through as fuse(-2, SUSPEND).
        if (capacity == -1) {
            onBufferOverflow = OverflowStrategy.DROP_OLDEST
            bufferCapacity = 0
        }

        return `this`.fuse(capacity = bufferCapacity, onBufferOverflow = onBufferOverflow)
    }

    @JvmStatic
    fun createImageReader(
        width: Int,
        height: Int,
        format: Int,
        maxImages: Int
    ): ImageReaderWrapper {
        val imageReader = ImageReader.newInstance(width, height, format, maxImages)

        return ImageReaderWrapper(imageReader)
    }

    @JvmStatic
    fun <T : DatabaseBase> databaseBuilder(
        context: Context,
        klass: Class<T>,
        name: String
    ): DatabaseBase.Builder<T> {
        // A name that is empty or only whitespace fails with IllegalArgumentException before a
        // builder is made.
        require(name.isNotBlank()) {
            "Cannot build a database with null or empty name." +
                    " If you are trying to create an in memory database, use Room" +
                    ".inMemoryDatabaseBuilder"
        }

        return DatabaseBase.Builder(context, klass, name)
    }
}
