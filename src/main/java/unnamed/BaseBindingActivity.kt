package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixvera.openal.base.activity.BaseActivity

/** Base of the explore-tool screens: [getContentRoot] is the blank view, [initContent] sets the screen up. */
abstract class BaseBindingActivity<A : BaseActivity<VB>, VB : ViewBinding> : BaseActivity<VB>() {
    open fun getContentRoot(): View? = null
    /**
     * The base screen's blank view is the subclass's content root. It is null unless
     * getContentRoot is overridden.
     */
    override val blankView: View? get() = getContentRoot()

    open fun initContent() {}
    /**
     * Screen setup is forwarded to initContent, which does nothing by default.
     */
    override fun setupContent() = initContent()
}
