/*
 * Rewarded ad load callback that overrides nothing, keeping every base class behavior.
 */
package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
}
