/*
 * Sets up the process at startup: applies the device language, creates a notification channel,
 * opens a billing connection, configures Firebase Remote Config with defaults from
 * RemoteConfigManager, and may initialize AppLovin. It registers itself for activity callbacks,
 * which track currentActivity, and as a process lifecycle observer, so each return to the
 * foreground runs onMoveToForeground. That method shows an AdMob app-open ad, or a MAX one when
 * only the AppLovin flag is on, unless in-app purchase is flagged or appOpenBlocked is set.
 * initAds is called separately and runs its body only on its first call.
 */
package com.ixvera.openal.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.sdk.AppLovinSdk
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.splash.SplashActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import umagic.ai.aiart.retrofit.TokenUtils
import androidx.lifecycle.LifecycleObserver
import unnamed.AppOpenAdHolder
import unnamed.AppOpenCallback
import unnamed.AppPreferences2
import unnamed.BillingManager
import unnamed.CallbackAdapter2
import unnamed.DefaultLanguageProvider
import unnamed.FetchCompleteListener
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LocaleHelper
import unnamed.MaxAdsManager
import unnamed.RemoteConfigFetchSettings
import unnamed.RemoteConfigManager
import unnamed.RemoteConfigUpdateListener
import unnamed.RewardedAdManager

class OpenALApplication : Hilt_OpenALApplication(),
    Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Last activity reported to onActivityStarted; it stays set after that activity stops or is
     * destroyed, and app-open ads are shown on it.
     */
    private var currentActivity: Activity? = null

    var appOpenAdManager = AppOpenAdHolder()
    var maxAppOpenManager: MaxAdsManager? = null

    /**
     * Created on first access, which initAds triggers only when the remote config enables rewarded
     * chat.
     */
    val adManager by lazy { RewardedAdManager(this) }

    /**
     * Guards initAds so that repeated or concurrent calls run its body only once.
     */
    private var initialized = AtomicBoolean(false)

    /**
     * Passed to the billing connection in onCreate. It creates the billing singleton if needed and
     * queries in-app products, relying on instance having been set first.
     */
    object ResetAdsAction : () -> Unit {
        override fun invoke() {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager(instance!!)
            }
            val authBillingDescription = BillingManager.instance
            authBillingDescription!!.queryInappProducts()
        }
    }


    /**
     * Runs before onCreate, so the locale comes from the device default here; the saved user
     * language is only considered in onConfigurationChanged.
     */
    override fun attachBaseContext(base: Context?) {
        val defaultLanguage = Locale.getDefault()
        val language = defaultLanguage.language
        val refreshBaseContext = LocaleHelper.setLocale(base, language)
        super.attachBaseContext(refreshBaseContext)
    }

    private val channelId = "my_channel"

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because the billing construction below and ResetAdsAction
        // dereference instance with !!.
        instance = this

        TokenUtils.initLib()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val name = "Channel name"
            val descriptionText = "description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system

            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(channel)
        }

        // The billing singleton is created lazily in several places; each path checks for null
        // first so an existing instance is reused.
        if (BillingManager.instance == null) {
            BillingManager.instance =
                BillingManager(instance!!)
        }

        val purchaseBillingDescription = BillingManager.instance
        purchaseBillingDescription!!.startConnection(ResetAdsAction, null)

        FirebaseApp.initializeApp(this)
        val remoteConfig = RemoteConfigManager.instance
        val firebaseInstance = Firebase.remoteConfig
        firebaseInstance
            .setConfigSettingsAsync(remoteConfigSettings(RemoteConfigFetchSettings))

        // Map data
        val adConfig = Gson().toJson(remoteConfig.adConfig)
        val chatConfig = Gson().toJson(remoteConfig.chatConfig)
        // The current config objects are serialized to JSON and registered as Remote Config
        // defaults, so reads see these values until fetched ones are activated.
        val map = mapOf(
            "ad_config" to adConfig,
            "chat_config" to chatConfig,
        )

        firebaseInstance.setDefaultsAsync(map)
        firebaseInstance.fetchAndActivate().addOnCompleteListener(FetchCompleteListener(remoteConfig, 2))
        firebaseInstance.addOnConfigUpdateListener(RemoteConfigUpdateListener(firebaseInstance, RemoteConfigManager.instance))

        registerActivityLifecycleCallbacks(this)
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(this)

        // The flag is read once during onCreate, so AppLovin is initialized only if
        // RemoteConfigManager has it enabled at this point.
        if (remoteConfig.adConfig.applovinEnableOpenResume) {
            AppLovinSdk.getInstance(this).mediationProvider = "max"
            AppLovinSdk.getInstance( this ).settings.testDeviceAdvertisingIds =
                mutableListOf("YOUR_TEST_DEVICE_ADVERTISING_ID")
            val callback = CallbackAdapter2(this)
            AppLovinSdk.getInstance(this).initializeSdk(callback)
        }
    }

    fun initAds() {
        // getAndSet returns the previous value, so only the first call sees false and continues;
        // every later call returns immediately.
        if (initialized.getAndSet(true)) return
        val requestConfiguration = RequestConfiguration.Builder()
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        // Initialize the Mobile Ads SDK on a background dispatcher with default context and start
        CoroutineScope(Dispatchers.IO).launch { MobileAds.initialize(this@OpenALApplication) }
        // The app-open ad starts loading right away, without waiting for MobileAds.initialize to
        // finish on the IO dispatcher.
        appOpenAdManager.load(this)

        if (RemoteConfigManager.instance.adConfig.enableRewardChat) {
            adManager.load()
        }
    }


    /**
     * Invoked through OpenALApplication_LifecycleAdapter when the process reaches ON_START, that
     * is, when the first activity becomes visible after the app was in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if (BillingManager.instance == null) {
            BillingManager.instance =
                BillingManager(instance!!)
        }
        val billingManager = BillingManager.instance

        // Show the ad (if available) when the app moves to foreground.
        if (billingManager!!.buyInappEnabled) return

        val current = currentActivity ?: return

        // The AdMob branch wins when both flags are on, so the AppLovin branch runs only when
        // enableOpenResume is false. The splash activity never gets a resume ad.
        if (RemoteConfigManager.instance.adConfig.enableOpenResume && currentActivity !is SplashActivity) {

            val baseActivity = currentActivity as? BaseActivity<*> ?: return

            // Open-app ads are suppressed while this flag is set
            if (appOpenBlocked) return

            // The overlay is made visible only when an ad is already loaded; callback hides it
            // again.
            if (appOpenAdManager.appOpenAd != null) {
                baseActivity.getAdOverlayView()?.visibility = View.VISIBLE
            }

            // Hides the overlay again once the ad flow has finished
            val callback = object : AppOpenAdHolder.AdShowCallback {
                override fun onShowAdComplete() {
                    val baseActivity = currentActivity as? BaseActivity<*>
                    baseActivity?.getAdOverlayView()?.visibility = View.GONE
                }
            }
            // Show the loaded ad, or load a new one if none is available
            val adManager = appOpenAdManager
            if (adManager.isShowing) return
            val appOpenAd = adManager.appOpenAd
            // With nothing loaded, the overlay is hidden through the same callback and a load
            // starts, so a later foreground event can show the ad.
            if (appOpenAd == null) {
                callback.onShowAdComplete()
                adManager.load(current)
                return
            }
            appOpenAd.setFullScreenContentCallback(AppOpenCallback(adManager, callback, current))
            // isShowing is set before show, so a second ON_START returns early and activities
            // started while the ad is on screen are not recorded as currentActivity.
            adManager.isShowing = true
            adManager.appOpenAd?.show(current)
        } else if (RemoteConfigManager.instance.adConfig.applovinEnableOpenResume
            && currentActivity !is SplashActivity
        ) {

            if (currentActivity !is BaseActivity<*>) return

            // Open-app ads are suppressed while this flag is set
            if (appOpenBlocked) return

            val maxManager = maxAppOpenManager ?: return
            // Nothing happens until a MAX ad object exists and the SDK reports initialization.
            // maxAppOpenManager is never assigned in this class.
            if (maxManager.appOpenAd == null || !AppLovinSdk.getInstance(maxManager.context).isInitialized) return

            if (BillingManager.instance == null) {
                BillingManager.instance =
                    BillingManager(instance!!)
            }
            if (BillingManager.instance!!.buyInappEnabled) return

            // Show the ad when it is ready, otherwise start loading one
            if (maxManager.appOpenAd?.isReady == true) {
                maxManager.appOpenAd?.showAd()
            } else {
                maxManager.loadAd()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Do nothing.
    }

    override fun onActivityPaused(activity: Activity) {
        // Do nothing.
    }

    override fun onActivityStarted(activity: Activity) {
        // Only track the activity while no app-open ad is showing
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Do nothing.
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Do nothing.
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Do nothing.
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Do nothing.
    }

    /**
     * Uses the saved user language when one exists, is not marked default and has a code;
     * otherwise it uses DefaultLanguageProvider. For example, a saved non-default entry with code
     * fr yields fr, while a saved default entry falls back to the provider's value.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val language = DefaultLanguageProvider.getDefaultLanguage(this)
        val userConfig = AppPreferences2.getInstance().language
        val defaultLanguage = userConfig?.code

        val currentLanguage = when {
            userConfig != null && !userConfig.isDefault && defaultLanguage != null -> defaultLanguage
            else -> language
        }

        LocaleHelper.setLocale(this, currentLanguage)
        super.onConfigurationChanged(newConfig)
    }

    companion object {
        /**
         * Set in onCreate and read with !! elsewhere, so it is only valid after the Application
         * has been created.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: OpenALApplication? = null

        val purchaseSignal = MutableLiveData<Unit>()

        /**
         * Checked by both app-open branches of onMoveToForeground; while it is true, no resume ad
         * is shown or loaded.
         */
        var appOpenBlocked: Boolean = false
    }
}
