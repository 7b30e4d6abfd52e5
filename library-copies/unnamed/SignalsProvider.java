/*
 * Reports collected signals to a listener. The callback task turns a result map into JSON or an
 * error. reportUnsupportedOperation records an error and counts down a shared group.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class SignalsProvider implements SignalCollector {

    public final class SignalsCallbackTask implements Runnable {

        public SignalsListener callback;
        public SignalsResult signals;

        public SignalsCallbackTask(SignalsListener callback, SignalsResult signals) {
            this.callback = callback;
            this.signals = signals;
        }

        @Override
        public final void run() {
            // A non-empty map wins even if an error is set; an empty map with no error reports an
            // empty string; an empty map with an error reports failure.
            HashMap collected = this.signals.signals;
            if (collected.size() > 0) {
                JSONObject toJson = new JSONObject(collected);
                this.callback.onSignalsCollected(toJson.toString());

            } else if (this.signals.error == null) {
                this.callback.onSignalsCollected("");

            } else {
                this.callback.onSignalsCollectionFailed(this.signals.error);
            }
        }
    }

    /**
     * Sets the error, then decrements pending under the counter's lock and runs onComplete once it
     * reaches zero or below. For example, with pending at 2, the first call runs nothing and the
     * second runs onComplete.
     */
    public static void reportUnsupportedOperation(String operation, TaskGroup counter, SignalsResult signals) {
        signals.error = String.format("Operation Not supported: %s.", operation);
        synchronized (counter) {
            if (--counter.pending <= 0) {
                Runnable onComplete = counter.onComplete;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }
}
