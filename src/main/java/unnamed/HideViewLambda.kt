/*
 * Hides the dialog's container view, and does nothing when the binding or the view is null.
 */
package unnamed

import android.view.View

class HideViewLambda(private val host: LanguageDialog) : () -> Unit {

    override fun invoke() {
        host.binding?.containerView?.visibility = View.GONE
    }
}
