package unnamed

/** Closing the AppLovin rewarded ad of an art generation: the art screen is already open under it, so nothing follows. */
class RewardAdDismissAction : RewardAdHelper.RewardAdCallback() {
    /**
     * Also runs when the ad fails to show, with the same empty effect.
     */
    override fun onDismiss() {
    }
}
