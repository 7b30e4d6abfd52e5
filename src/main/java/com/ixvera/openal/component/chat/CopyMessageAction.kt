/*
 * A callable action that copies a message's content to the clipboard through
 * DefaultLanguageProvider.copyToClipboard, given the chat activity.
 */
package com.ixvera.openal.component.chat

import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.DefaultLanguageProvider
import unnamed.copyToClipboard

internal class CopyMessageAction(
    private val activity: ChatActivity,
    private val message: ChatMessengerData
) : () -> Unit {
    override fun invoke() {
        DefaultLanguageProvider.copyToClipboard(activity, message.content)
    }
}
