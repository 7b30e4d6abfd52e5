package unnamed

/**
 * Validates a value against conditions; how a failed check is reported depends on the
 * [VerificationMode].
 */
internal abstract class Validator<T> {

    /**
     * Returns the value of the object.
     */
    abstract fun getValue(): T

    /**
     * Checks a given condition against the value.
     *
     * @param tag the text describing the check.
     * @param predicate the condition to check against the object's value.
     */
    abstract fun check(tag: String, predicate: (T) -> Boolean): Validator<T>

    /**
     * How a failed check is reported.
     */
    enum class VerificationMode {
        // Declaration order sets the ordinals, so STRICT is 0, LOG is 1 and QUIET is 2.
        STRICT,
        LOG,
        QUIET
    }

    /**
     * Creates validators and formats check messages.
     */
    companion object ValidatorFactory {

        /**
         * Describes a check message for a specific value.
         *
         * @param value the value being checked.
         * @param message the message to be used for context.
         * @return the formatted check message.
         */
        @JvmStatic
        fun describe(value: Any, message: String): String {
            // For example, describe(5, "must be positive") gives "must be positive value: 5".
            return "$message value: $value"
        }

        /**
         * Creates a validator with a specific verification mode.
         *
         * @param value the value to be validated.
         * @param verificationMode the mode defining how a failed check is reported.
         * @return the created validator.
         */
        fun <T : Any> create(
            value: T,
            verificationMode: VerificationMode
        ): ValidResult<T> {
            // Every validator created here reports through InternalLogger, and the mode is passed
            // to it unchanged.
            return ValidResult(value, verificationMode, InternalLogger)
        }
    }
}
