package com.ixvera.openal.domain.layer

/** Who wrote a chat message; [role] is the name the chat API and the stored history use. */
enum class ChatRole(val role: String) {
    USER("user"),
    /**
     * These strings are sent to the API and stored with the history, so they must stay as they
     * are.
     */
    ASSISTANT("assistant")
}
