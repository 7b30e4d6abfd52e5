package unnamed

/**
 * Parameters of a topics request: the name of the ads SDK and whether the observation of the
 * returned topics should be recorded.
 */
class TopicsRequestParams(
    val adsSdkName: String = "",
    @get:JvmName("shouldRecordObservation")
    val shouldRecordObservation: Boolean = false
) {

    class Builder
    {

    }

    /**
     * Equality uses both properties, matching hashCode, so equal params work as interchangeable
     * map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopicsRequestParams) {
            return false
        }
        return adsSdkName == other.adsSdkName && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        // For example, with shouldRecordObservation true the hash is adsSdkName.hashCode() * 31 +
        // 1231; with false it ends in 1237.
        return adsSdkName.hashCode() * 31 + shouldRecordObservation.hashCode()
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
