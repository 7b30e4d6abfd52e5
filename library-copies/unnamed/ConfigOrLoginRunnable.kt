/*
 * Runs one of two unrelated tasks picked by kind, casting the three untyped slots to the types
 * that task needs.
 */
package unnamed

import android.os.Bundle
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

class ConfigOrLoginRunnable(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    private val third: Any?,
) : Runnable {

    override fun run() {
        // Any nonzero kind passes the slots to the remote-config handler as consumer, key and
        // container.
        if (kind != 0) {
            @Suppress("UNCHECKED_CAST")
            ConfigGetParameterHandler.a(
                first as BiConsumer<String, ConfigContainer>,
                second as String,
                third as ConfigContainer
            )
        } else {
            (first as CustomTabLoginMethodHandler).run {
                val request = second as LoginClient.Request
                val values = third as Bundle
                try {
                    j(values, request)
                    // o is called with the bundle; if j or that call throws LoginError, o is
                    // called again with a null bundle and the error.
                    o(request, values, null)
                } catch (ex: LoginError) {
                    o(request, null, ex)
                }
            }
        }
    }
}
