package unnamed

import android.content.Context
import com.ixvera.openal.component.iab.PaymentActivity

/** The watch-ad dialog's upgrade button: opens the paywall. */
class WatchAdListener(private val context: Context) : () -> Unit {
    constructor(dialog: WatchAdDialog) : this(dialog.context)

    override fun invoke() {
        PaymentActivity.start(context, false)
    }
}
