package unnamed

/** A list of its own for the caller to change. */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
