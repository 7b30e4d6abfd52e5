/*
 * Iterator contract whose hasNext may suspend before next returns an element.
 */
package unnamed

public interface ChannelIterator<out E> {
    public operator suspend fun hasNext(): Boolean

    public operator fun next(): E
}
