/*
 * Value pairing a result with the handler to run if cancellation arrives; equality and hashing
 * cover both fields, so two instances match only when both results and handlers are equal.
 */
package unnamed

import kotlin.jvm.JvmField

class CompletedWithCancellation(@JvmField val result: Any?, @JvmField val onCancellation: (cause: Throwable) -> Unit) {
    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedWithCancellation) return false
        if (this.result != other.result) return false
        if (this.onCancellation != other.onCancellation) return false
        return true
    }

    public override fun hashCode(): Int {
        // A null result hashes as 0, which matches data class hashing.
        var result: Int = if (this.result != null) this.result.hashCode() else 0
        result = 31 * result + this.onCancellation.hashCode()
        return result
    }
}
