/*
 * Starts the detail screen from the fragment's current context, with the tapped model under
 * "key_model".
 */
package unnamed

import android.content.Intent
import com.ixvera.openal.component.moredetail.MoreDetailActivity
import com.ixvera.openal.domain.layer.ExploreModel

/** Opens the input form of the tapped explore tool. */
class ExploreItemAction(private val fragment: ExploreFragment, private val model: ExploreModel) : () -> Unit {
    override fun invoke() {
        // Does nothing once the fragment is detached, since it then has no context.
        val context = fragment.context ?: return
        context.startActivity(Intent(context, MoreDetailActivity::class.java).putExtra("key_model", model))
    }
}
