/*
 * Handles the Graph API response to a report upload. Each report id goes to ReportSender.send only
 * if there is no error and "success" is true; JSON errors are ignored.
 */
package unnamed

import com.facebook.GraphRequest

import org.json.JSONException

internal class ReportUploadCallback(
    val validReports: ArrayList<ReportItem>
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                for (report in validReports) {
                    ReportSender.send(report.id)
                }
            }
        } catch (e: JSONException) {
            //ignore
        }
    }
}
