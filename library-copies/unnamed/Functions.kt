package unnamed

/** Default function objects: identity and equality. */
object Functions {
    /** A function that always returns the input value. */
    val IDENTITY_FN: (Any?) -> Any? = IdentityFunction
    /** A function that tells whether both values are equal. */
    val EQUALS_FN: (Any?, Any?) -> Boolean = EqualityFunction

    /**
     * A single shared instance, so IDENTITY_FN is the same object each time it is read.
     */
    internal object IdentityFunction : (Any?) -> Any? {
        override fun invoke(value: Any?): Any? {
            return value
        }
    }

    internal object EqualityFunction : (Any?, Any?) -> Boolean {
        override fun invoke(a: Any?, b: Any?): Boolean {
            // Uses ==, so null equals null and non-null values are compared by equals rather than
            // identity.
            return a == b
        }
    }
}
