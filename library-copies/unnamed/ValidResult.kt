/*
 * Holds a value that passed its checks so far: check returns this object while a condition holds,
 * and a FailedResult with the message otherwise.
 */
package unnamed

internal class ValidResult<T : Any>(
    private val value: T,
    private val verificationMode: Validator.VerificationMode,
    private val logger: ValidationLogger
) : Validator<T>() {
    private val tag = "cp1"

    override fun getValue(): T = value

    override fun check(message: String, condition: (T) -> Boolean): Validator<T> {
        return if (condition(value)) this else FailedResult(value, tag, message, logger, verificationMode)
    }
}
