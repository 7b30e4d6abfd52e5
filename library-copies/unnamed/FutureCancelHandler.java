/*
 * Cancels the held future when a cancellation arrives with a non-null cause.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import kotlin.Unit;

public final class FutureCancelHandler extends CancelHandler {
    public final Future<?> future;

    public FutureCancelHandler(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public final void onCancel(Throwable cause) {
        // A null cause leaves the future running.
        if (cause != null) {
            // false lets an already running task finish instead of interrupting it.
            this.future.cancel(false);
        }
    }

    @Override
    public final Object invoke(Object cause) {
        onCancel((Throwable) cause);
        // Returns Unit so the handler can serve as a function-typed callback.
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return TextBuilder.startWith("CancelFutureOnCancel[").append(this.future).append(']').toString();
    }
}
