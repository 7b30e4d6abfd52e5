/*
 * Adapts the platform TopicsManager, taken from the context's system services, to
 * TopicsServiceBase by turning each TopicsRequestParams into a GetTopicsRequest.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

/** Class that extends [TopicsServiceBase]. */
@SuppressLint("NewApi", "ClassVerificationFailure")
internal class AndroidTopicsService(context: Context) :
    TopicsServiceBase(context.getSystemService(TopicsManager::class.java)) {
  override fun buildTopicsRequest(request: TopicsRequestParams): GetTopicsRequest {
    val builder = GetTopicsRequest.Builder()
    builder.setAdsSdkName(request.adsSdkName)
    // Passes the observation flag through, so the request states whether this call should be
    // recorded.
    builder.setShouldRecordObservation(request.shouldRecordObservation)

    return builder.build()
  }
}
