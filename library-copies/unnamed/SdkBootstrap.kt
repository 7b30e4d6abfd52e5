/*
 * Implements several library callback interfaces in one class; most overrides forward to static
 * helpers or do nothing. The real work is in onCompleted. When its flag is true, it installs a
 * CrashHandler as the default uncaught-exception handler under a lock, unless one is already
 * installed, and sends stored reports if reporting is on. If the CrashShield feature flag is on,
 * it turns crash shielding on. When reporting is allowed and processing is not restricted, it also
 * wraps each valid report file in a request to the application's instruments path and sends them
 * all as one batch on the SDK executor.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.g_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.facebook.GraphRequest
import com.google.android.gms.internal.mlkit_common.zzbk
import com.google.firebase.encoders.FieldDescriptor
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class SdkBootstrap : g_2.a<g_2>, com.applovin.exoplayer2.e.l, MaxAdReviewListener,
    FeatureFlags.Callback, com.applovin.exoplayer2.g.e.g.a, ResultCallback<ActivityResults.Data> {
    override fun evaluate(seed: Int, value0: Int, value1: Int, value2: Int, value3: Int): Boolean {
        return com.applovin.exoplayer2.e.f.d.f(seed, value0, value1, value2, value3)
    }

    override fun createExtractors(): Array<h_2?> {
        return com.applovin.exoplayer2.e.b.b.d()
    }

    override fun a(uri: Uri?, responseHeaders: kotlin.collections.Map<kotlin.String, kotlin.collections.List<kotlin.String>>?): Array<h_2> {

        // The qualifier selects that interface's default implementation among the several
        // supertypes.
        return super<com.applovin.exoplayer2.e.l>.a(uri, responseHeaders)

    }

    override fun fromBundle(args: Bundle?): g_2 {
        return com.applovin.exoplayer2.ba.b(args)
    }

    companion object {
        @JvmStatic
        fun buildDescriptor(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            val defaultInstance = zzbk()
            defaultInstance.zza(value)
            return builder.withProperty(defaultInstance.zzb()).build()
        }
    }


    override fun onResult(result: ActivityResults.Data) {
        // The result needs no handling here.
    }


    override fun onCreativeIdGenerated(creativeId: String?, ad: MaxAd?) {

    }

    override fun onCompleted(isDebugMode: kotlin.Boolean) {
        // With false, nothing is installed, enabled or uploaded.
        if (!isDebugMode) {
            return
        }

        // The lock keeps two concurrent calls from both seeing no instance and installing two
        // handlers.
        synchronized(CrashHandler.lock) {
            if (ReportSettings.isReportingEnabled()) {
                CrashHandler.sendStoredReports()
            }

            if (CrashHandler.instance != null) {
                Log.w(CrashHandler.TAG, "Already enabled!")
            } else {
                // The previous default handler is captured before replacement and given to the new
                // CrashHandler.
                val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
                CrashHandler.instance = CrashHandler(oldHandler)
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
            }
        }

        if (FeatureFlags.isEnabled(FeatureFlags.FeatureKey.CrashShield)) {
            CrashShieldState.enabled = true
            if (ReportSettings.isReportingEnabled() && !DataPolicy.isProcessingRestricted()) {
                val dir = ReportFiles.getReportDir()
                // A null directory, or a null from listFiles, yields no files and so no requests.
                val files: Array<File> = if (dir == null) {
                    emptyArray()
                } else {
                    dir.listFiles(ReportFileFilter()) ?: emptyArray()
                }
                val requests = ArrayList<GraphRequest>()
                for (file in files) {
                    val report = ReportData(file)
                    // Invalid reports are skipped without a request.
                    if (report.isValid()) {
                        val params = JSONObject()
                        try {
                            params.put("crash_shield", report.toString())
                            // For an application id of 123 the path is "123/instruments".
                            val path = String.format("%s/instruments", SdkConfig.getApplicationId())
                            // Each request gets its own ReportUploadCallback for the report it
                            // carries.
                            requests.add(GraphRequest.c.h(null, path, params, ReportUploadCallback(report)))
                        } catch (e: JSONException) {
                            // Reports that cannot be serialized are skipped.
                        }
                    }
                }
                // With no valid reports, no batch is built or executed.
                if (requests.isNotEmpty()) {
                    val batch = RequestBatch(requests)
                    RequestValidator.requireNoNulls(batch)
                    BatchTask(batch).executeOnExecutor(SdkConfig.getExecutor())
                }
            }
            // CrashShieldState is flagged before the upload, CrashShield only after it is queued.
            CrashShield.enabled = true
        }

        if (FeatureFlags.isEnabled(FeatureFlags.FeatureKey.ThreadCheck)) {
            // Thread checks need no further setup here.
        }

    }
}
