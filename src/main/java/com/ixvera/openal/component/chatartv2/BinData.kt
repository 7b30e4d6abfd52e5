package com.ixvera.openal.component.chatartv2

/** The outcome of an art request: its data, or the error that stopped it. */
sealed class BinData<out T> {
    /**
     * The result of a request that worked.
     */
    class BinResult<T>(val data: T) : BinData<T>()
    /**
     * The message may be null.
     */
    class BinError(val message: String?) : BinData<Nothing>()
}
