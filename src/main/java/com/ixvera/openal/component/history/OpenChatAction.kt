/*
 * A function object that opens ChatActivity for one history entry's id from HistoryActivity, so it
 * can be passed wherever a () -> Unit is expected.
 */
package com.ixvera.openal.component.history

import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.domain.layer.History

internal class OpenChatAction(
    val activity: HistoryActivity,
    val history: History
) : () -> Unit {

    override fun invoke() {
        ChatActivity.start(activity, history.id)
    }

}
