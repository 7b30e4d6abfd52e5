package com.ixvera.openal.domain.layer

/** One message of the chat screen; [done] is false while a reply is still coming in, [isError] marks one that failed to send. */
data class ChatMessengerData(
    val role: ChatRole,
    var content: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore done and isError.
     */
    var done: Boolean = false
    var isError: Boolean = false
}
