/*
 * Fills the reveal layout with the message text, then posts a RevealPostRunnable built from the
 * fragment, the value 2, the binding and a point that DefaultLanguageProvider.getPoint takes from
 * the source text view.
 */
package com.ixvera.openal.component.chat

import androidx.appcompat.widget.AppCompatTextView
import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.DefaultLanguageProvider
import unnamed.getPoint
import com.ixvera.bah.openal.databinding.RevealBinding
import unnamed.RevealFragment
import unnamed.RevealPostRunnable

internal class ShowMessageTextPostAction(
    private val textView: AppCompatTextView,
    private val binding: RevealBinding,
    private val message: ChatMessengerData,
    private val fragment: RevealFragment
) : () -> Unit {
    override fun invoke() {
        // The point is read now, before posting, from the text view's state at the moment of the
        // call.
        val point = DefaultLanguageProvider.getPoint(textView)
        binding.messageText.text = message.content
        binding.root.post(RevealPostRunnable(fragment, 2, binding, point))
    }
}
