/*
 * Listener whose source type depends on its role. As a Task completion listener, source must be a
 * MoreResultActivity, and completion with any outcome stores key_rate_app as true in its prefs. As
 * a navigation bar listener, source must be a HomeBinding, and each selected item moves its view
 * pager without animation.
 */
package unnamed

import android.view.MenuItem
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.HomeBinding
import com.ixvera.openal.component.moredetail.MoreResultActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView

class MultiListener(@JvmField val source: Any) : OnCompleteListener<Void>, NavigationBarView.OnItemSelectedListener {
    override fun onComplete(task: Task<Void>) {
        val moreResultActivity = this.source as MoreResultActivity
        moreResultActivity.prefs.putBoolean("key_rate_app", true)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val binding = this.source as HomeBinding
        val itemId = item.itemId
        val viewPager2 = binding.viewPager
        // Pages are topic 0, gpt 1, art 2 and explore 3; unknown ids also return true, so the item
        // is still shown as selected.
        when (itemId) {
            R.id.action_art -> {
                viewPager2.setCurrentItem(2, false)
                return true
            }
            R.id.action_explore -> {
                viewPager2.setCurrentItem(3, false)
                return true
            }
            R.id.action_gpt -> {
                viewPager2.setCurrentItem(1, false)
                return true
            }
            R.id.action_topic -> {
                viewPager2.setCurrentItem(0, false)
                return true
            }
            else -> return true
        }
    }
}
