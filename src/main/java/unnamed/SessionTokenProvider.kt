package unnamed

/**
 * Reads the config on every call, so nothing is cached here.
 */
object SessionTokenProvider : () -> String? {
    override fun invoke(): String? {
        return AppConfig.instance.get()
    }
}
