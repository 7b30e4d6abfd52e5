/*
 * Runs a Callable on whichever thread executes this task, then posts the result to the Handler's
 * thread through ResultDelivery, so the callback always runs there.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class AsyncCallTask<T> implements Runnable {
    public Callable<T> callable;
    public LayoutCallback<T> callback;
    public Handler uiHandler;

    public AsyncCallTask(Handler handler, PendingCall callable, PendingCallback callback) {
        this.callable = (Callable<T>) callable;
        this.callback = (LayoutCallback<T>) callback;
        this.uiHandler = handler;
    }

    @Override
    public final void run() {
        // If call() throws, the exception is dropped and the callback still receives null.
        Object res = null;
        try {
            res = callable.call();
        } catch (Exception ignored) {
        }

        uiHandler.post(new ResultDelivery(callback, res));
    }
}
