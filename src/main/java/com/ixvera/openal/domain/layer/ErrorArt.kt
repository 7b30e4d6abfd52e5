package com.ixvera.openal.domain.layer

/** A failed art request in the chat-art list, with the message shown in its place. */
data class ErrorArt(val mes: String)
