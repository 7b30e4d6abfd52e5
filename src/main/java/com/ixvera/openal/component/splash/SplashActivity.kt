/*
 * Runs a splash screen that hides the title and goes fullscreen before super.onCreate, then hands
 * control to SplashAdHelper. startApp runs only once. It initializes and preloads ads, then posts
 * a delayed navigation on a main-thread Handler. If the interstitial loads or is dismissed first,
 * the ad callback cancels that pending post and navigates through runAfterAd. navigateNext chooses
 * the language, home or one of two payment screens, then finishes the splash.
 */
package com.ixvera.openal.component.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.language.LanguageActivity
import dagger.hilt.android.AndroidEntryPoint
import com.ixvera.bah.openal.databinding.ActivitySplashBinding
import unnamed.AppConfigHolder
import unnamed.BillingManager
import unnamed.InterstitialAdManager
import unnamed.NavigateRunnable
import unnamed.SplashAdHelper

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding>() {

    override val blankView: View get() = binding.blankView

    override fun setupViews() {
        // Whether the banner shows is decided by the splash banner flag in the remote ad config.
        binding.bannerAd.loadBanner("<ADMOB_BANNER_SPLASH_UNIT_ID>", AppConfigHolder.adConfig.enableBannerSplash)
    }

    /** Whether the splash interstitial is enabled. */
    override fun showInterSplash(): Boolean = AppConfigHolder.adConfig.enableInterSplash

    override fun showApplovinInterSplash(): Boolean = AppConfigHolder.adConfig.applovinEnableInterSplash

    override fun adUnitId(): String = "<ADMOB_INTER_SPLASH_UNIT_ID>"

    override fun applovinUnitId(): String = "<APPLOVIN_INTER_SPLASH_UNIT_ID>"

    /**
     * The app-open ad is always turned off on this screen.
     */
    override fun showAppOpenAd(): Boolean = false

    private var handler: Handler? = null
    /**
     * Logic to navigate (go to) the next [Activity].
     */
    private fun navigateNext() {
        // The default is true, so a missing key counts as a first open.
        val isFirstOpen = prefs.getBoolean("key_first_open", true)
        if (isFirstOpen) {
            // This stores the current time in milliseconds under key_time_user_used; the
            // first-open flag is not changed here.
            BillingManager.instance!!.preferences.putLong(System.currentTimeMillis(), "key_time_user_used")
            startActivity(Intent(this, LanguageActivity::class.java).apply {
                putExtra("from_splash", true)
            })
        } else if (BillingManager.instance!!.getPurchaseCount() > 0 || sessionState.isPremium) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        } else {
            // A value of 1 opens PaymentActivity; any other value opens PaymentActivityV2. Both
            // receive key_splash set to true.
            if (AppConfigHolder.chatConfig.subscribeVersionEnable == 1)
            {
                startActivity(Intent(this, PaymentActivity::class.java).apply {
                    putExtra("key_splash", true)
                })
            }
            else {
                startActivity(Intent(this, PaymentActivityV2::class.java).apply {
                    putExtra("key_splash", true)
                })
            }
        }
        // Finishing the splash means Back does not return to it.
        finish()
    }

    /**
     * This is a function object that detaches the interstitial callback before navigating, so no
     * later ad event reaches this activity.
     */
    class NavigateNextAction(private val activity: SplashActivity) : () -> Unit {
        override fun invoke() {
            activity.interstitialAd?.callback = null
            activity.navigateNext()
        }
    }

    private val adCallback = object : InterstitialAdManager.Callback() {
        override fun onAdDismissed() {
            // Removing the pending delayed runnable stops the timed navigation from firing as
            // well.
            handler?.removeCallbacksAndMessages(null)
            interstitialAd?.callback = null
            runAfterAd { navigateNext() }
        }

        // Loading the ad leads to the same navigation as dismissing it.
        override fun onAdLoaded() {
            handler?.removeCallbacksAndMessages(null)
            interstitialAd?.callback = null
            runAfterAd { navigateNext() }
        }
    }

    override fun getAdCallback(): InterstitialAdManager.Callback = adCallback

    override fun startApp() {
        consentInformation.privacyOptionsRequirementStatus.name
        // getAndSet returns the previous value, so a second call sees true and returns at once.
        if (started.getAndSet(true)) return
        OpenALApplication.instance?.initAds()
        preloadAds()
        val delayTime: Long =
            if (BillingManager.instance!!.isPremium) 3_000L else AppConfigHolder.appConfig.splashDuration.toLong()
        handler = Handler(Looper.getMainLooper())
        // The handler is kept in a field so that the ad callback and onDestroy can remove this
        // post.
        handler?.postDelayed(NavigateRunnable(this, 3), delayTime)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and flags are set before super.onCreate, because a feature request
        // has to come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        SplashAdHelper.start(this)
    }

    override fun onDestroy() {
        // A splash closed before its delay must not open the next screen.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun inflateBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    companion object{
        private const val DEFAULT_VALUE = 0
    }


}
