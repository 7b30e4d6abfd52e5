package unnamed

/*
 * The writing tools' free use beside the free replies (getRemainingCount/setReplyAbility, shared with the chat), kept
 * in [AppPreferences]: the day a rewarded ad was watched, and the free window that starts at the first open
 * ("key_time_user_used", stored by the splash).
 */
private const val KEY_DAY_WATCH_AD = "key_day_watch_ad"
/**
 * 86,400,000 ms; dividing by it counts whole UTC days since the epoch.
 */
private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

/**
 * The day changes at UTC midnight, not local midnight.
 */
private fun today() = (System.currentTimeMillis() / DAY_MILLIS).toInt()

/** Notes that the user watched a rewarded ad today. */
fun AppPreferences.recordAdWatched() = putInt(today(), KEY_DAY_WATCH_AD)

/** Whether the user has already watched a rewarded ad today. */
fun AppPreferences.hasAdReward(): Boolean = getInt(-1, KEY_DAY_WATCH_AD) == today()

/** Whether the free window (appConfig.hoursFreeUsed hours from the first open) is still running. */
fun AppPreferences.canGenerateFree(): Boolean {
    // A missing first-use time reads as 0, which puts the window long past.
    val firstUse = getLong(0L, "key_time_user_used")
    // E.g. hoursFreeUsed 24 allows 86,400,000 ms from the first open.
    return System.currentTimeMillis() - firstUse < AppConfigHolder.appConfig.hoursFreeUsed * 60 * 60 * 1000L
}
