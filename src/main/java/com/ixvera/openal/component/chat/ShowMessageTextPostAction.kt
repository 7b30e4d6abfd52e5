package com.ixvera.openal.component.chat

import androidx.appcompat.widget.AppCompatTextView
import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.DefaultLanguageProvider
import unnamed.getPoint
import com.ixvera.bah.openal.databinding.RevealBinding
import unnamed.RevealFragment
import unnamed.RevealPostRunnable

/**
 * Same as the other show action, but posts a runnable built with mode 2 instead of 1.
 */
internal class ShowMessageTextPostAction(
    private val textView: AppCompatTextView,
    private val holder: RevealBinding,
    private val message: ChatMessengerData,
    private val animator: RevealFragment
) : () -> Unit {
    override fun invoke() {
        val point = DefaultLanguageProvider.getPoint(textView)
        holder.messageText.text = message.content
        holder.root.post(RevealPostRunnable(animator, 2, holder, point))
    }
}
