/*
 * Serves as one implementation for mapping, extractor-factory, bundle-restore, error-report and
 * SDK callbacks. Only apply and fromBundle branch on kind; the other methods ignore it. The
 * error-report path reads report files from the report directory, keeps those with both data and a
 * timestamp, sorts them, and sends at most 1000 through ReportSender.
 */
package unnamed

import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.g_2
import com.unity3d.services.core.webview.bridge.SharedInstances
import java.io.File
import java.util.ArrayList
import org.json.JSONArray

// Implements several callback interfaces; the kind selects the behaviour where they differ.
class MultiCallback(val kind: Int) :
    MappingFunction,
    g_2.a,
    com.applovin.exoplayer2.e.l,
    com.applovin.mediation.MaxAdRequestListener,
    FeatureCheck.Callback,
    com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker {

    override fun apply(input: Any?): Any? {
        when (kind) {
            // Kind 0 maps every input to false. Any other kind requires a SourceData input, so
            // null or another type fails the cast.
            0 -> return false
            else -> {
                val t = input as SourceData
                return SourceDataWrapper(t)
            }
        }
    }

    override fun sendErrorReports(enabled: Boolean) {
        if (enabled) {
            val maxReports: Int = 1000
            // Nothing is sent unless reporting is enabled and the app is not restricted. A missing
            // directory gives an empty array, so an empty batch is still sent.
            if (ReportingSettings.isEnabled() && !AppUtils.isRestricted()) {
                val storageDir: File? = ReportSender.getReportDir()
                val errorReports: Array<File> =
                    if (storageDir == null) arrayOf()
                    else storageDir.listFiles(ErrorReportFilter())

                val validReports = ArrayList<TimedData>()
                for (file in errorReports) {
                    val report = TimedData(file)
                    // Files whose TimedData lacks data or a timestamp are skipped, so they are
                    // neither sent nor passed to the upload callback.
                    if (report.data != null && report.timestamp != null) {
                        validReports.add(report)
                    }
                }

                validReports.sortWith(SortKeyComparator(1))
                val array: JSONArray = JSONArray()

                // Caps the batch. With 1500 valid reports, only the first 1000 after sorting go
                // into the array, while ReportUploadCallback still receives all 1500.
                for (i in 0 until minOf(validReports.size, maxReports)) {
                    array.put(validReports[i])
                }
                ReportSender.sendReports("error_reports", array, ReportUploadCallback(validReports))
            }
        }
    }

    /**
     * Passes this instance, the uri and the map to ExtractorFactoryHelper.
     */
    override fun a(uri: android.net.Uri?, map: kotlin.collections.Map<*, *>?): Array<h_2> {
        return ExtractorFactoryHelper.create(
            this,
            uri,
            map
        )
    }

    override fun createExtractors(): Array<h_2> {
        return com.applovin.exoplayer2.e.c.b.e()
    }

    /**
     * Kind 2 restores through com.applovin.exoplayer2.b.d, and every other kind uses
     * com.applovin.exoplayer2.ba.a.
     */
    override fun fromBundle(bundle: android.os.Bundle?): g_2 {
        when (kind) {
            2 -> {
                return com.applovin.exoplayer2.b.d.b(bundle)
            }
            else -> {
                return com.applovin.exoplayer2.ba.a.b(bundle)
            }
        }
    }

    override fun invokeCallback(invocation: com.unity3d.services.core.webview.bridge.Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun onAdRequestStarted(adUnitId: String?) {
        // No-op.
    }
}
