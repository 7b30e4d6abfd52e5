/*
 * Holds the text a chat reply begins with, and turns it into an assistant message for the chat
 * screen.
 */
package com.ixvera.openal.data.dto

import com.ixvera.openal.domain.layer.ChatMessengerData
import com.ixvera.openal.domain.layer.ChatRole

/** The start of a chat reply. */
data class ChatMessengerResponse(val messenger: String)

fun toMessengerData(response: ChatMessengerResponse) = ChatMessengerData(ChatRole.ASSISTANT, response.messenger)
