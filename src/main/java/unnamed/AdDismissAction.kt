package unnamed

/** Closing the AdMob rewarded ad of an art generation: the art screen is already open under it, so nothing follows. */
class AdDismissAction : () -> Unit {
    /**
     * Empty by design: the art screen is already open under the ad.
     */
    override fun invoke() {
    }
}
