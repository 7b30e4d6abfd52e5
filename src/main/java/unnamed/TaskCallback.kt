package unnamed

/** Told the result of a finished Play services task (see [InviteSavedListener]). */
typealias TaskCallback = (Any?) -> Unit
