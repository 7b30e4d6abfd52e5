package unnamed

/** Closing the rewarded ad of an art generation: the art screen is already open under it, so nothing follows. */
class AdDismissAction : DismissListener {
    override fun onDismiss() {
    }
}
