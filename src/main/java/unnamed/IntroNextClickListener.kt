/*
 * A click on any page other than 1 moves the pager to page 1; a click on page 1 runs FinishIntro
 * through the activity's runAfterAd.
 */
package unnamed

import android.view.View
import com.ixvera.bah.openal.databinding.ActivityIntroBinding
import com.ixvera.openal.component.intro.IntroActivity

class IntroNextClickListener(val binding: ActivityIntroBinding, val activity: IntroActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (binding.viewPager.currentItem == 1) {
            activity.runAfterAd(IntroActivity.FinishIntro(activity))
        } else {
            binding.viewPager.currentItem = 1
        }
    }
}
