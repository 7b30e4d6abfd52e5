/*
 * Centered dialog that shows how many free messages the app config grants and offers three
 * actions. onCreate inflates the layout and checks each required child in turn. Only when all four
 * are present does it bind, set the content and wire the clicks; otherwise it throws, naming the
 * first missing view. The ad button shows the ad-free message dialog and dismisses itself. The
 * cancel and purchase buttons only call the callbacks the caller set, so a null callback makes
 * that click do nothing.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.DialogPurcharseBinding

class PurchaseDialog(context: Context) : Dialog(context, R.style.custom_dialog) {
    /**
     * Null until onCreate finds every required view.
     */
    var binding: DialogPurcharseBinding? = null
    var onPurchaseCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Back press and outside touches cannot close the dialog, so it closes only through its
     * buttons or a callback that dismisses it.
     */
    init {
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_purcharse, null, false)
        // The layout root must be a LinearLayout; any other root type fails this cast.
        val root = view as LinearLayout
        // Tracks the id of the child view being looked up, reported if it is missing
        var missingId = R.id.go_ad
        // Before each lookup missingId moves to the view about to be checked, so a failed lookup
        // leaves its own id there: if go_ad and go_cancel are found but go_purchase is not, the
        // error names go_purchase.
        val goAd = ViewBindings.findChildViewById<View>(view, R.id.go_ad) as FrameLayout?
        if (goAd != null) {
            missingId = R.id.go_cancel
            val goCancel = ViewBindings.findChildViewById<View>(view, R.id.go_cancel) as ImageView?
            if (goCancel != null) {
                missingId = R.id.go_purchase
                val goPurchase = ViewBindings.findChildViewById<View>(view, R.id.go_purchase) as TextView?
                if (goPurchase != null) {
                    missingId = R.id.tvContent
                    val tvContent = ViewBindings.findChildViewById<View>(view, R.id.tvContent) as TextView?
                    if (tvContent != null) {
                        binding = DialogPurcharseBinding.bind(root)
                        setContentView(root)
                        binding?.let {
                            // The message template is filled with the configured free message
                            // count, converted to text.
                            it.tvContent.text = String.format(
                                context.getString(
                                    R.string.messages_get_desc,
                                    AppConfigHolder.instance.chatConfig.freeMessengerNumber.toString()
                                )
                            )
                            it.goAd.setOnClickListener {
                                ViewUtils.getAdFreeMessage(
                                    context
                                ).show()
                                dismiss()
                            }

                            it.goCancel.setOnClickListener {
                                // Cancel does not dismiss on its own; closing depends on
                                // onDismissCallback.
                                onDismissCallback?.invoke()
                            }

                            it.goPurchase.setOnClickListener {
                                onPurchaseCallback?.invoke()
                            }
                        }
                        return
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
