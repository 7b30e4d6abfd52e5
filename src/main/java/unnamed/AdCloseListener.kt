package unnamed

/** Told when a full-screen ad has closed, or could not show. */
interface AdCloseListener {
    fun onClosed()
}

/** Runs the action that waited for the ad. */
class AdCallback(private val action: () -> Unit) : AdCloseListener {
    /**
     * The action runs whether the ad closed or failed to show.
     */
    override fun onClosed() = action()
}
