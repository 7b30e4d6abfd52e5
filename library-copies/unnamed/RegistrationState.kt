/*
 * Holds three named state tokens and a function object that always returns null.
 */
package unnamed

object RegistrationState {
    private val processResultFunction = NullFunction3()
    val REG = StateToken("STATE_REG")
    val COMPLETED = StateToken("STATE_COMPLETED")
    val CANCELLED = StateToken("STATE_CANCELLED")
}
