/*
 * One callback class implements several interfaces, and the kind fixed at construction chooses
 * what onResult and fromBundle do. apply and then behave the same for every kind: apply ignores
 * its input, and then casts its input before handing it to FirebaseRemoteConfig.
 */
package unnamed

import android.os.Bundle
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.h.ad
import com.facebook.GraphRequest
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import org.json.JSONException

class ConfigCallback(@JvmField val kind: Int) : WindowInsetsHandler, g_2.a, FeatureFlags.Callback, SuccessContinuation<Any?, Any?> {
    override fun onResult(enabled: Boolean) {
        // Kind 4 only sets the initialized flag when enabled is true. Every other kind, when
        // enabled, sends a GET request for the app's cloudbridge_settings, and nothing happens
        // when enabled is false.
        when (kind) {
            4 -> {
                if (enabled) {
                    AppContextProvider.initialized = true
                } else {
                    AppContextProvider.instance
                }
            }
            else -> {
                if (enabled) {
                    CloudBridgeManager.instance
                    val loggingBehavior = LogBehavior.APP_EVENTS
                    try {
                        val callback = GraphRequestCallback()
                        val appId = AppContextProvider.appId()
                        // The path is built from the app id, for example
                        // "123/cloudbridge_settings", and the response goes to
                        // GraphRequestCallback.
                        val request = GraphRequest(
                            null, "$appId/cloudbridge_settings", null,
                            RequestMethod.GET, callback
                        )
                        LogHelper.log(
                            loggingBehavior, CloudBridgeManager.tag as String, " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        request.d()
                    } catch (e: JSONException) {
                        // Only JSONException is caught here. Its stack trace is logged under the
                        // same tag, and onResult returns normally.
                        LogHelper.log(
                            loggingBehavior, CloudBridgeManager.tag as String,
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            e.stackTraceToString()
                        )
                    }
                }
            }
        }
    }

    override fun apply(model: Any?): Any? {
        // The input is ignored and the result is always true.
        return true
    }

    override fun fromBundle(bundle: Bundle): g_2 {
        return when (kind) {
            // Kind 2 goes to ak, and every other kind goes to ad.b.
            2 -> ak(bundle)
            else -> ad.b(bundle)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        // The argument must be a ConfigContainer, and a null or any other type fails the cast.
        return FirebaseRemoteConfig.e(result as ConfigContainer) as Task<Any?>
    }
}
