/*
 * Stores one keyed result, optionally copies its value into a cache map, and counts down a shared
 * CountDown.
 */
package unnamed;

import java.util.Map;

public final class ResultCollector<T> {
    public CacheRecord cache;
    public CountDown countdown;
    public ResultStore store;

    public ResultCollector(CountDown countDown, CacheRecord cacheRecord, ResultStore provider) {
        this.countdown = countDown;
        this.cache = cacheRecord;
        this.store = provider;
    }

    public final void putResult(String key, String id, T typeChild) {
        this.store.entries.put(key, id);
        CacheRecord cacheRecord = this.cache;
        if (cacheRecord != null) {
            ((Map) cacheRecord.values).put(key, typeChild);
        }
        CountDown countDown = this.countdown;
        // The decrement and the check share the CountDown's lock, so onComplete runs while that
        // lock is held. With a count of 2 the second call runs it, and any further call runs it
        // again.
        synchronized (countDown) {
            int remaining = countDown.count - 1;
            countDown.count = remaining;
            if (remaining <= 0) {
                Runnable onComplete = countDown.onComplete;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }
}
