/*
 * Opens the full-screen viewer for one downloaded image from a popup menu. It dismisses the popup,
 * then starts FullScreenActivity with the image path under key_path, animating a shared-element
 * transition from the clicked view.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ixvera.openal.component.generator.FullScreenActivity
import com.ixvera.openal.data.db.entities.DownloadItemDB

class DetailTransitionClickListener(
    val view: View,
    val popupWindow: PopupWindow,
    val fragment: ArtChatFragment,
    val downloadItem: DownloadItemDB
) : View.OnClickListener {

    override fun onClick(v: View?) {
        popupWindow.dismiss()
        // requireActivity and requireContext throw IllegalStateException if the fragment is
        // detached when the click arrives.
        val requireActivity: FragmentActivity = fragment.requireActivity()
        // The shared-element animation plays only if the started activity gives a view this same
        // transition name.
        val optionByTransitionCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity,
            view,
            "image_to_detail_transition"
        )
        val context: Context = fragment.requireContext()
        val path: String = downloadItem.path
        val bundle: Bundle? = optionByTransitionCompat.toBundle()
        val intent = Intent(context, FullScreenActivity::class.java)
        intent.putExtra("key_path", path)
        ContextCompat.startActivity(context, intent, bundle)
    }
}
