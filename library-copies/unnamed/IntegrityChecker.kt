/*
 * Runs a native prediction on the given text and reports whether the result is anything other than
 * "none". Failures are handed to CrashShield.
 */
package unnamed

object IntegrityChecker {
    var initialized = false
    var enabled = false

    fun checkIntegrity(text: String): Boolean {
        if (CrashShield.isObjectCrashing(this)) {
            return false
        }
        try {
            var r: String? = "none"
            if (!CrashShield.isObjectCrashing(this)) {
                try {
                    // The 30-float embedding is all zeros, so the prediction depends only on the
                    // text.
                    val embedding = FloatArray(30)
                    for (i in 0 until 30) {
                        embedding[i] = 0.0f
                    }
                    val rs: Array<String?>? = SdkNative.predict(
                        SdkNative.FeatureType.MTML_INTEGRITY_DETECT,
                        arrayOf(embedding),
                        arrayOf(text)
                    )
                    // A null array or a null first entry counts as "none".
                    if (rs != null && rs[0] != null) {
                        r = rs[0]
                    } else {
                        r = "none"
                    }
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(this, t)
                }
            }
            // If the inner catch ran, r is still "none", so the method returns false.
            return "none" != r
        } catch (t: Throwable) {
            CrashShield.handleThrowable(this, t)
            return false
        }
    }
}
