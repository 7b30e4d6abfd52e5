/*
 * Flow that can merge a new context, buffer capacity and overflow policy into itself;
 * FusibleDefaults handles default arguments for fuse.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface Fusible<T> extends Flow<T> {
    Flow<T> fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow);

    public final class FusibleDefaults {
        /**
         * Each set bit in i2 replaces one argument with its default: bit 1 sets the context to
         * EmptyCoroutineContext, bit 2 sets capacity to -3, and bit 4 sets overflow to SUSPEND.
         * For example, i2 = 6 keeps the dispatcher but resets the other two.
         */
        public static Flow fuse(Fusible fusible, CoroutineDispatcher coroutineDispatcher, int i, BufferOverflow bufferOverflow, int i2) {
            CoroutineContext coroutineContext = coroutineDispatcher;
            if ((i2 & 1) != 0) {
                coroutineContext = EmptyCoroutineContext.INSTANCE;
            }
            if ((i2 & 2) != 0) {
                i = -3;
            }
            if ((i2 & 4) != 0) {
                bufferOverflow = BufferOverflow.SUSPEND;
            }
            return fusible.fuse(coroutineContext, i, bufferOverflow);
        }
    }
}
