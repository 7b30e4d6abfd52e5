/*
 * Fills the reveal layout with the message text, then posts a RevealRunnable built from the
 * fragment, the value 1, the binding and a point that DefaultLanguageProvider.getPoint takes from
 * the source text view.
 */
package com.ixvera.openal.component.chat

import androidx.appcompat.widget.AppCompatTextView
import com.ixvera.openal.domain.layer.ChatMessengerData
import unnamed.RevealRunnable
import unnamed.DefaultLanguageProvider
import unnamed.getPoint
import com.ixvera.bah.openal.databinding.RevealBinding
import unnamed.RevealFragment

internal class ShowMessageTextAction(
    private val textView: AppCompatTextView,
    private val binding: RevealBinding,
    private val message: ChatMessengerData,
    private val fragment: RevealFragment
) : () -> Unit {
    override fun invoke() {
        val point = DefaultLanguageProvider.getPoint(textView)
        binding.messageText.text = message.content
        // Posting to the root view queues the reveal on the UI thread, so it runs after the text
        // set above.
        binding.root.post(RevealRunnable(fragment, 1, binding, point))
    }
}
