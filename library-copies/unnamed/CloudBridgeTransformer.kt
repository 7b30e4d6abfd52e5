/*
 * Holds the settings for sending events to a cloud bridge endpoint. configure() stores the
 * credentials and starts an empty event list, and both lateinit fields throw if read before
 * configure() has run. Two fixed sets of HTTP status codes are kept alongside.
 */
package unnamed

object CloudBridgeTransformer {
    lateinit var credentials: CloudBridgeCredentials

    @JvmStatic
    lateinit var transformedEvents: MutableList<Map<String, Any>>

    @JvmField
    var transformCount: Int = 0

    @JvmField
    val successCodes: HashSet<Int> = hashSetOf(200, 202)

    @JvmField
    val retryCodes: HashSet<Int> = hashSetOf(503, 504, 429)

    @JvmStatic
    fun configure(datasetID: String, url: String, accessKey: String) {
        // The access key is logged as a masked placeholder, not its value.
        Logger.log(
            LoggingBehavior.APP_EVENTS,
            "CAPITransformerWebRequests",
            " \n\nCloudbridge Configured: \n================\ndatasetID: %s\nurl: %s\naccessKey: %s\n\n",
            datasetID,
            url,
            "***"
        )
        credentials = CloudBridgeCredentials(datasetID, url, accessKey)
        transformedEvents = ArrayList()
    }

    data class CloudBridgeCredentials(
        val datasetID: String,
        val cloudBridgeURL: String,
        val accessKey: String
    )
}
