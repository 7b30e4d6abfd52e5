// Stand-in for the AppLovin MAX SDK, which is not rebuilt here: initialisation succeeds, and every ad load reports
// that no ad is available to the listener it was given, on the main thread.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    var mediationProvider: String? = null
    val settings = AppLovinSdkSettings()
    var isInitialized = false
        private set

    /**
     * Calls back before returning; the real SDK calls back later, after it starts.
     */
    fun initializeSdk(listener: SdkInitializationListener) {
        isInitialized = true
        listener.onSdkInitialized(AppLovinSdkConfiguration())
    }

    fun interface SdkInitializationListener { fun onSdkInitialized(configuration: AppLovinSdkConfiguration) }

    companion object {
        private val sdk = AppLovinSdk()
        @JvmStatic fun getInstance(context: Context) = sdk
    }
}

class AppLovinSdkSettings { var testDeviceAdvertisingIds: List<String> = emptyList() }

class AppLovinSdkConfiguration
