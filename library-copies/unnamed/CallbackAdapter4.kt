/*
 * One object implements five unrelated callback interfaces by forwarding each callback to
 * delegate, cast to the type that callback needs. Only the method matching the delegate's actual
 * type can be used, because any other one throws ClassCastException at its cast.
 */
package unnamed

import android.animation.Animator
import android.net.Uri
import android.webkit.WebView
import com.applovin.exoplayer2.e.a_2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.animation.AnimatableView
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import org.json.JSONException

class CallbackAdapter4(val delegate: Any?) : FutureAdapter.Resolver, a_2.d, NativeAd.OnNativeAdLoadedListener, AnimatableView.Listener, WebMessaging.Listener {
    /**
     * Enables the torch through the delegate's control, handing it the completer, and returns the
     * fixed label "TorchOn".
     */
    override fun onTorchOn(completer: FutureAdapter.Completer?): Any {
        val callback = delegate as CameraControlImpl.TorchRequest
        callback.control.torchControl.enableTorch(completer, true)
        return "TorchOn"
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        // The cast is to a nullable function type, so a null delegate makes this a no-op.
        val callback = delegate as ((NativeAd) -> Unit)?
        if (callback != null) {
            callback.invoke(ad)
        }
    }

    override fun onAnimationEnd() {
        // Restarting the animator each time it ends makes it run in a loop.
        val animator = delegate as Animator
        animator.start()
    }

    @Throws(JSONException::class)
    override fun onPostMessage(webView: WebView, message: WebMessage, sourceUri: Uri, isMainFrame: Boolean, browserAction: ReplyProxy) {
        val bridgeInterface = delegate as WebViewBridgeInterface
        bridgeInterface.onHandleCallback(webView, message, sourceUri, isMainFrame, browserAction)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val callback = delegate as com.applovin.exoplayer2.e.p
        return callback.a(timeUs)
    }
}
