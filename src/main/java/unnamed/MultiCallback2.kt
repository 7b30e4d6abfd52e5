package unnamed

import android.content.Context
import android.view.View
import com.applovin.exoplayer2.i.c_2
import com.applovin.exoplayer2.i.k
import com.ixvera.openal.base.activity.BaseActivity
import com.google.android.material.search.SearchView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class MultiCallback2(
    private val host: Any
) : Transforms.Function, WindowInsetsHandler, com.applovin.exoplayer2.c.i.a, ConsentInformation.OnConsentInfoUpdateSuccessListener, ReleaseListener {
    /**
     * Host must be a Context and input a Session, or the casts throw ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        val context = host as Context
        val session = input as Session
        val provider = androidx.camera.lifecycle.b.g
        provider.e = session
        provider.f_3 = ServiceLocator.create(context)
        return provider
    }

    /**
     * Host must be a BaseActivity; the consent form only shows if the messaging platform decides
     * it is required.
     */
    override fun onConsentInfoUpdateSuccess() = (host as BaseActivity).run {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, ConsentFormDismissListener(this))
    }

    /**
     * Each callback casts host to a different type, so one instance serves only the interface
     * matching its host.
     */
    override fun onApplyWindowInsets(p1: View, p2: WindowInsetsWrapper): WindowInsetsWrapper = SearchView.e(host as SearchView, p1, p2)
    override fun releaseOutputBuffer(p1: com.applovin.exoplayer2.c.i) = c_2.a(host as c_2, p1 as k)
}
