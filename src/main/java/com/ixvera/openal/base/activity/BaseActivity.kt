package com.ixvera.openal.base.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.google.android.ump.ConsentInformation
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AppPreferences
import unnamed.BillingManager
import unnamed.InterstitialAdManager

/**
 * Base of the app's screens: shows the binding's root and calls the setup hook that the screen overrides; holds the
 * shared preferences, the blank view that covers the screen while an app-open ad opens, and the splash-ad hooks.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Built on first access, in onCreate at the latest, and the same instance is returned after
     * that.
     */
    val binding: VB by lazy { inflateBinding() }
    val viewBinding: VB get() = binding

    /** A screen builds its binding in one of these two. */
    open fun inflateBinding(): VB = createBinding()
    /**
     * A screen that overrides neither inflateBinding nor createBinding fails with this in
     * onCreate.
     */
    open fun createBinding(): VB = throw IllegalStateException("${javaClass.name} builds no binding")

    /** A view of the screen's layout that covers it while an app-open ad opens. */
    open val blankView: View? get() = null
    fun getAdOverlayView(): View? = blankView

    /** Setup hooks, run after the content is shown; a screen overrides one of them. */
    open fun setupViews() {}
    open fun setupContent() {}
    open fun initViews() {}

    /** Extra hooks that a screen runs itself through [initialize]. */
    open fun startCollecting() {}
    open fun observeViewModel() {}
    open fun handleBackPress() {}
    fun initialize() {
        startCollecting()
        observeViewModel()
        handleBackPress()
    }

    open fun hidePurchase() {}

    /** What runs once the permissions the screen asked for are granted (see ActivityCallbackHandler). */
    class PermissionCallback(val onGranted: () -> Unit)
    var permissionCallback: PermissionCallback? = null

    val prefs: AppPreferences get() = AppPreferences.getInstance()
    val preferences: AppPreferences get() = prefs

    /** Purchase state of this session. */
    val sessionState: BillingManager get() = BillingManager.instance!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set before the hooks run, so they can reach views through binding.
        setContentView(binding.root)
        setupViews()
        setupContent()
        initViews()
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    fun setContentViewBinding() = setContentView(binding.root)

    fun showMessage(message: String) = showMessage(this, message)

    fun logEvent(name: String, vararg values: String?) {
        Log.d("OpenAL", "$name ${values.joinToString()}")
    }

    // Splash ads: consent, the interstitial before the first screen, and the hooks the splash screen overrides.
    lateinit var consentInformation: ConsentInformation
    val started = AtomicBoolean(false)
    var interstitialAd: InterstitialAdManager? = null

    /** While true, the screen's fragments show no AppLovin interstitial. */
    val suppressAds = MutableStateFlow(false)

    open fun showInterSplash() = false
    open fun showApplovinInterSplash() = false
    open fun adUnitId() = ""
    open fun applovinUnitId() = ""
    open fun showAppOpenAd() = true
    open fun getAdCallback(): InterstitialAdManager.Callback? = null
    open fun startApp() {}

    /** Called once consent allows ads. */
    fun initAds() = startApp()

    fun preloadAds() {
        // Nothing loads unless the screen opts in through showInterSplash. adUnitId must then
        // return the unit to load.
        if (showInterSplash()) {
            interstitialAd = InterstitialAdManager(this).apply {
                callback = getAdCallback()
                load(adUnitId())
            }
        }
    }

    companion object {
        fun showMessage(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the loaded interstitial, if there is one, and runs [next] once it is closed. */
    fun runAfterAd(next: () -> Unit) {
        // With no interstitial loaded, next runs at once.
        interstitialAd?.show(next) ?: next()
    }
}
