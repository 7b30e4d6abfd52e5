/*
 * A callable action that passes a message's content and the chat activity to
 * SharingUtils.createShare.
 */
package com.ixvera.openal.component.chat

import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.SharingUtils

internal class ShareMessageAction(
    private val activity: ChatActivity,
    private val message: ChatMessengerData
) : () -> Unit {
    override fun invoke() {
        SharingUtils.createShare(activity, message.content)
    }
}
