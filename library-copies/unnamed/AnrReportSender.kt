/*
 * Gathers stored ANR report files, keeps the valid ones, sorts them and uploads up to five as a
 * JSON array through AnrFileStorage. Any throwable raised inside is handed to CrashShield rather
 * than thrown to the caller.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import org.json.JSONArray

object AnrReportSender {
    @JvmField
    val isRunning = AtomicBoolean(false)

    @JvmStatic
    fun sendAnrReports() {
        if (CrashShield.isObjectCrashing(AnrReportSender::class.java)) {
            return
        }
        try {
            if (FeatureFlags2.isRestricted()) {
                return
            }
            // A missing directory or a failed listing gives an empty array, so an empty batch is
            // still sent.
            val reportFiles = AnrFileStorage.getReportDirectory()?.listFiles(
                AnrFileFilter()
            ) ?: emptyArray()
            val reports =
                ArrayList<SortableItem>(reportFiles.size)

            for (file in reportFiles) {
                reports.add(SortableItem(file))
            }

            val validReports = ArrayList<SortableItem>()

            for (report in reports) {
                if (report.isValid()) {
                    validReports.add(report)
                }
            }

            val sortedReports = validReports.sortedWith(SafeComparator())
            // Caps the upload: with eight valid reports, indexes 0 to 4 go into the array, though
            // the callback below still receives the full sorted list.
            val count = minOf(sortedReports.size, 5)
            val reportsJsonArray = JSONArray()

            for (i in 0 until count) {
                reportsJsonArray.put(sortedReports[i])
            }
            AnrFileStorage.sendReports(
                "anr_reports",
                reportsJsonArray,
                ReportSendCallback(sortedReports, 1),
            )
        } catch (throwable: Throwable) {
            CrashShield.handleThrowable(AnrReportSender::class.java, throwable)
        }
    }

}
