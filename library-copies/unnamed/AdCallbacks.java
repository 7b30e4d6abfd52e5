/*
 * Holds a rewarded load callback and a rewarded show callback, both created at construction.
 */
package unnamed;

public final class AdCallbacks {
    public RewardedLoadCallback loadCallback;
    public RewardedCallback showCallback;

    public AdCallbacks() {
        loadCallback = new RewardedLoadCallback();
        showCallback = new RewardedCallback();
    }
}
