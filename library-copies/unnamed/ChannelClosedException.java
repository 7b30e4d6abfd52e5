/*
 * Signals use of a closed channel; being a NoSuchElementException, it is caught by handlers of
 * that type.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ChannelClosedException extends NoSuchElementException {
    public ChannelClosedException() {
        super("Channel was closed");
    }
}
