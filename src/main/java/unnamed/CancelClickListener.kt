/*
 * A click handler that picks an action from an integer kind and casts its target to the matching
 * screen. The actions are: switch the chat model, open a full-screen image preview with a
 * shared-element transition, launch billing for the selected plan, capture a photo into the media
 * store, send uninstall feedback, or run and dismiss a dialog's action. The caller must pair each
 * kind with a target of the right type, or the cast throws ClassCastException.
 */
package unnamed

import android.content.ContentValues
import android.content.Intent
import android.media.MediaActionSound
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.component.chatartv2.ShareArtActivity
import com.ixvera.openal.component.generator.FullScreenActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.scan.CameraActivity
import com.ixvera.openal.component.uninstall.UninstallActivity
import com.ixvera.openal.domain.layer.ChatGPTModel
import java.text.SimpleDateFormat
import java.util.Locale

class CancelClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 4 select a screen action, and every other value is treated as the dialog
        // case.
        when (kind) {
            0 -> {
                (target as ChatActivity).switchModel(ChatGPTModel.GPT_4)
            }
            1 -> {
                val activity = target as ShareArtActivity
                val imageArt = activity.binding.ivPreview
                // The preview view becomes the shared element, so the transition animates from it
                // into FullScreenActivity, which receives the image path under key_path.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageArt, "image_to_detail_transition")
                val path = activity.imagePath
                val bundle = options.toBundle()
                val intent = Intent(activity, FullScreenActivity::class.java)
                intent.putExtra("key_path", path)
                ContextCompat.startActivity(activity, intent, bundle)
            }
            2 -> {
                val activity = target as PaymentActivityV2
                val selectedProductId = activity.selectedPlan
                val productDetails = activity.viewModel.subscriptionList.firstOrNull { it.productId == selectedProductId }
                // Billing starts only when the selected plan matches a product in
                // subscriptionList. The event is logged in either case, with an empty id when no
                // product matched.
                if (productDetails != null) {
                    BillingManager.instance!!.listener = PaymentIabCallback(activity)
                    BillingManager.instance!!.launchBillingFlow(productDetails, activity)
                }
                activity.logEvent("GOTOPAYMENT", productDetails?.productId ?: "")
            }
            3 -> {
                val activity = target as CameraActivity
                val imageCapture = activity.imageCapture
                // The click does nothing when the activity has no imageCapture.
                if (imageCapture != null) {
                    // A timestamp down to milliseconds gives captures in different milliseconds
                    // distinct file names.
                    val name = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                        .format(System.currentTimeMillis())
                    val values = ContentValues()
                    // These keys are the MediaStore display-name and MIME-type columns for the new
                    // image row.
                    values.put("_display_name", name)
                    values.put("mime_type", "image/jpeg")
                    // relative_path is only honoured from API 29, hence the check for greater than
                    // P (28).
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        values.put("relative_path", "Pictures/CameraX-Image")
                    }
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(
                        activity.contentResolver,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    ).build()
                    // The shutter sound plays before the capture starts, and the result arrives on
                    // the main thread in CaptureResultHandler.
                    activity.shutterSound.play(MediaActionSound.SHUTTER_CLICK)
                    imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(activity), CaptureResultHandler(activity))
                }
            }
            4 -> {
                val activity = target as UninstallActivity
                // The feedback callback receives the same activity that sends the feedback.
                activity.feedback(UninstallActivity.FeedbackCallback(activity))
            }
            else -> {
                // The action runs before the dialog is dismissed. A null action just dismisses.
                val dialog = target as RevealFragment
                dialog.onAction?.invoke()
                dialog.dismiss()
            }
        }
    }
}
