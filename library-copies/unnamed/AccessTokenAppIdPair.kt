/*
 * Holds an access token and an application id as a value whose equality and hash depend on both
 * fields, with a null or empty token treated alike. Java serialization goes through the nested
 * proxy: writeReplace writes a TokenAppIdPairProxy, and that proxy's readResolve calls the
 * constructor again on read.
 */
package unnamed

import java.io.ObjectStreamException
import java.io.Serializable

class AccessTokenAppIdPair(
    token: String?,
    val applicationId: String
) : Serializable {

    /**
     * Empty input becomes null here, so a pair built with an empty token equals and hashes like
     * one built with null.
     */
    val token: String? = if (Utility.isNullOrEmpty(token)) null else token

    override fun equals(other: Any?): Boolean {
        if (other !is AccessTokenAppIdPair) {
            return false
        }
        // Nếu other không phải là AccessTokenAppIdPair,
        // nó sẽ trả về false. Ngược lại, nó sẽ trả về kết quả của (ngữ cảnh.token == other.token và ngữ cảnh.applicationId == other.applicationId)
        return Utility.areObjectsEqual(other.token, token) && Utility.areObjectsEqual(
            other.applicationId,
            applicationId
        )
    }

    override fun hashCode(): Int {
        val tokenHash = token?.hashCode() ?: 0
        // A null token adds 0 to the hash, which matches equals treating two null tokens as equal.
        return tokenHash xor applicationId.hashCode()
    }

    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any {
        return TokenAppIdPairProxy(token, applicationId)
    }

    class TokenAppIdPairProxy(
        private val token: String?,
        private val appId: String
    ) : Serializable {

        @Throws(ObjectStreamException::class)
        private fun readResolve(): Any {
            return AccessTokenAppIdPair(token, appId)
        }

        companion object {

            private const val serialVersionUID = -2488473066578201069L
        }
    }

    companion object {

        private const val serialVersionUID = 1L
    }
}
