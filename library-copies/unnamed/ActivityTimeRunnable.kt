/*
 * Updates the shared ActivitySessionTracker session for an activity event at timestamp. It starts
 * a session when none exists, replaces it after a timeout, and otherwise counts the event. It then
 * stores the timestamp and records the session.
 */
package unnamed

import android.content.Context

class ActivityTimeRunnable(
    private val timestamp: Long,
    private val appContext: Context,
    private val activityName: String
) : Runnable {

    override fun run() {
        val lastEventTime = ActivitySessionTracker.currentSession?.lastEventTime

        if (ActivitySessionTracker.currentSession == null) {
            ActivitySessionTracker.currentSession = SessionInfo(timestamp, null)
            SessionReporter.reportStart(activityName, ActivitySessionTracker.sessionKey, appContext)
        } else if (lastEventTime != null) {
            val interval = timestamp - lastEventTime

            val settings = LoginSettingsFetcher.getSettings(AppContextProvider.appContext)
            // The timeout is 60 seconds when no settings are available, and it is then turned into
            // milliseconds, so 60 becomes 60000.
            var sessionTimeoutInterval = (settings?.timeoutSeconds ?: 60).toLong()
            sessionTimeoutInterval = sessionTimeoutInterval * 1000

            // Example: a last event at 10000 and a timestamp of 75000 give an interval of 65000,
            // which is over 60000, so the session is ended and replaced. An interval of 1500 only
            // raises eventCount, and 1000 or less changes nothing here.
            if (interval > sessionTimeoutInterval) {
                SessionReporter.reportEnd(activityName, ActivitySessionTracker.currentSession, ActivitySessionTracker.sessionKey)
                SessionReporter.reportStart(activityName, ActivitySessionTracker.sessionKey, appContext)
                ActivitySessionTracker.currentSession = SessionInfo(timestamp, null)
            } else if (interval > 1000) {
                ActivitySessionTracker.currentSession?.eventCount = ActivitySessionTracker.currentSession?.eventCount!! + 1
            }
        }
        ActivitySessionTracker.currentSession?.lastEventTime = timestamp
        ActivitySessionTracker.currentSession?.record()
    }
}
