package unnamed

/** Told when an ad or a dialog has gone. */
interface DismissListener {
    fun onDismiss()
}
