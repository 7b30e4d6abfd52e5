/*
 * Runs one of four jobs, chosen by an integer code, and casts its two untyped arguments to the
 * types that job needs. Code 0 runs a task and then reports to its worker that the task finished.
 * Code 1 passes an event to the dispatcher's listener, and code 2 hands an image source to a
 * callback. Any other code publishes a mobile install event for an application id to the Graph
 * API. It stores the time of the first successful publish in shared preferences.
 */
package unnamed

import android.content.Context
import com.facebook.GraphRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * object1 and object2 must match the types the chosen branch casts to. A mismatch throws
 * ClassCastException only when run is called.
 */
class MultiTaskRunnable(private val code: Int, private val object1: Any?, private val object2: Any?): Runnable {
    override fun run() {
        when(code) {
            0 -> {
                val worker = object1 as TaskQueue.Worker
                val task = object2 as Runnable
                try {
                    task.run()
                } finally {
                    // This call is in finally, so the worker is told the task finished even if the
                    // task throws. The exception still propagates.
                    worker.finishTask()
                }
            }
            1 -> {
                val dispatcher = object1 as EventDispatcher
                val event = object2 as DispatchedEvent
                dispatcher.listener.onEvent(event)
            }
            2 -> {
                val source = object1 as androidx.camera.core.d
                val callback = object2 as ImageSource.Callback
                callback.onImageAvailable(source)
            }
            else -> {
                val context = object1 as Context
                val applicationId = object2 as String
                val settings = SdkSettings
                // When CrashGuard reports a crash for these settings, the install publish is
                // skipped entirely.
                if (!CrashGuard.isCrashing(settings)) {
                    try {
                        try {
                            val identifiers = AttributionIds.getAttributionIds(context)
                            val preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                            // The key includes the application id, so each id keeps its own ping
                            // time.
                            val pingKey = applicationId + "ping"
                            // A value of 0 means no ping time has been recorded yet.
                            val lastPing = preferences.getLong(pingKey, 0L)
                            val params: JSONObject = try {
                                AppEventsJson.buildGraphApiObject(
                                    AppEventsJson.ActivityType.MOBILE_INSTALL_EVENT,
                                    identifiers,
                                    EventLogger.getAnonymousDeviceId(context),
                                    SdkSettings.getLimitEventUsage(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // This wrapped exception is caught and ignored by the Exception
                                // catch below.
                                throw SdkException("An error occurred while publishing install.", e)
                            }
                            val url = String.format("%s/activities", applicationId)
                            // The request is always built, but because && short-circuits below, it
                            // is sent only when lastPing is 0.
                            val request = GraphRequest.newPostRequest(null, url, params, null)
                            // the ping time is stored only after the first successful publish
                            if (lastPing == 0L && request.executeAndWait().error == null) {
                                val editor = preferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        } catch (e: Exception) {
                            // failures while publishing the install are ignored
                        }
                    } catch (e: Throwable) {
                        // Only non-Exception throwables reach this point, since the inner catch
                        // handles every Exception.
                        CrashGuard.handleCrash(settings, e)
                    }
                }
            }
        }
    }
}
