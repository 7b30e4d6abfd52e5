package unnamed

import java.io.OutputStream

class BufferOutputStream(val buffer: BufferSink) : OutputStream() {
    override fun write(byte: Int) {
        this.buffer.writeByte(byte)
    }

    /**
     * writeRange takes the offset and count before the array, unlike the parameter order of
     * OutputStream's own write.
     */
    override fun write(byteArr: ByteArray, offset: Int, byteCount: Int) {
        this.buffer.writeRange(offset, byteCount, byteArr)
    }

    override fun close() {}

    override fun flush() {}

    override fun toString() = "${this.buffer}.outputStream()"
}
