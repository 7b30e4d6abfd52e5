/*
 * Runnable that hands one stored result, which may be null, to a callback when run; AsyncCallTask
 * posts it to move a value onto a Handler's thread.
 */
package unnamed;

public final class ResultDelivery implements Runnable {
    public final LayoutCallback callback;
    public final Object result;

    public ResultDelivery(LayoutCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.accept(this.result);
    }
}
