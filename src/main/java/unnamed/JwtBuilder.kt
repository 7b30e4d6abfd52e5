/*
 * Builds the parts of an HS256 JSON Web Token: a Base64url header, a payload holding token and
 * exp, and an HMAC-SHA256 signature over the header and the encoded payload.
 */
package unnamed

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class JwtBuilder(token: String, secretKey: String, expired: Long) {

    val payload = JSONObject()
    val header by lazy {
        try {
            encodeBase64Url(JSONObject(HEADER).toString())
        } catch (e: Exception) {
            ""
        }
    }
    val signature: String

    init {
        this.payload.put("token", token)
        this.payload.put("exp", expired)

        // The signing input is the header, a dot and the payload as it is encoded now; later
        // changes to payload do not update signature.
        val code = "$header.${encodeBase64Url(payload.toString())}"

        // The key is the UTF-8 bytes of secretKey. The result is Base64url with no padding or line
        // breaks, or an empty string if the key or the algorithm is rejected.
        signature = try {
            val key = secretKey.toByteArray(StandardCharsets.UTF_8)
            val sha256 = Mac.getInstance("HmacSHA256")
            sha256.init(SecretKeySpec(key, "HmacSHA256"))
            Base64.encodeToString(
                sha256.doFinal(code.toByteArray(StandardCharsets.UTF_8)),
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
            )
        } catch (e: InvalidKeyException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    /**
     * Encode BASE64-url-safe
     */
    private fun encodeBase64Url(part: String): String {
        return try {
            Base64.encodeToString(
                part.toByteArray(charset("UTF-8")),
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
            )
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    private companion object {
        private const val HEADER = "{\"alg\":\"HS256\",\"typ\":\"JWT\"}"
    }
}
