package unnamed

/** Free chat replies left to a user without a purchase; a new user starts with the configured number. */
fun AppPreferences.getRemainingCount(): Int =
    getInt(AppConfigHolder.chatConfig.freeMessengerNumber, "key_remaining_messenger")

/** Changes the free replies left by [change] (-1 once a reply has come in). */
fun AppPreferences.setPending(change: Int) = putInt(getRemainingCount() + change, "key_remaining_messenger")

/** Gives [count] free replies (after a rewarded ad). */
fun AppPreferences.setReplyAbility(count: Int) = putInt(count, "key_remaining_messenger")

/** The chat asks for a rating once, at the second reply, unless the app was rated. */
fun AppPreferences.shouldRate(): Boolean =
    !getBoolean("key_rate_app", false) && getInt(0, "key_messenger_count") == 2
