/*
 * Rewarded ad show callback that overrides nothing, keeping every base class behavior.
 */
package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public final class RewardedCallback extends RewardedAdCallback {
}
