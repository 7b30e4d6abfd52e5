package unnamed

/** Told the result of a finished Play services task (see [TaskSuccessListener2]). */
typealias TaskCallback = (Any?) -> Unit
