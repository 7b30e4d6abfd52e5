package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The free-use quotas: generations paid by a watched ad (so many a day) and the free period after the first start.

private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

/** Ads watched for a generation today. */
private fun AppPreferences.watchAdCount() =
    if (getString("key_watch_ad_day", "") == today()) getInt(0, "key_watch_ad_count") else 0

fun AppPreferences.canGenerateWithAd() = watchAdCount() < AppConfigHolder.artConfig.freeArtNumber

/** True within the first hoursFreeUsed hours after the first start. */
fun AppPreferences.canGenerateFree() =
    System.currentTimeMillis() - getLong(0L, "key_time_user_used") < AppConfigHolder.appConfig.hoursFreeUsed * 3_600_000L

/** Counts one more ad watched for a generation today. */
fun BillingManager.recordWatchAd() {
    val count = preferences.watchAdCount() + 1
    preferences.putString("key_watch_ad_day", today())
    preferences.putInt(count, "key_watch_ad_count")
}
