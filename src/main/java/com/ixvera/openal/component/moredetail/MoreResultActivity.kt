/*
 * Shows the text an explore tool writes, as it arrives. setupViews reads the prompt and header
 * extras, prepares text-to-speech, wires the buttons, turns the actions off, hides the result and
 * starts a MoreResultPromptJob on the view model's scope. The view model's LiveData, observed in
 * observeViewModel, then fills the screen through showText. Only a finished text or a failure
 * turns the actions back on. onDestroy releases the shared textToSpeech.
 */
package com.ixvera.openal.component.moredetail

import android.speech.tts.TextToSpeech
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.MoreResultBinding
import com.ixvera.openal.component.iab.BaseAppActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.ActivityClickListener
import unnamed.ClickActionListener
import unnamed.DefaultLanguageProvider
import unnamed.copyToClipboard
import unnamed.MoreResultPromptJob
import unnamed.PlayStoreLauncher
import java.util.Locale

/**
 * The text an explore tool writes from the prompt MoreDetailActivity built ("key_prompt", under the tool's title
 * "key_header"): shown as it comes in, then read aloud, copied or written again.
 */
@AndroidEntryPoint
class MoreResultActivity : BaseAppActivity<MoreResultBinding>() {

    val viewModel: MoreResultViewModel by viewModels()

    var textToSpeech: TextToSpeech? = null

    var prompt = ""

    override fun inflateBinding(): MoreResultBinding = MoreResultBinding.inflate(layoutInflater)

    override fun setupViews() {
        // A missing extra leaves an empty prompt, which is still handed to the job.
        prompt = intent.getStringExtra("key_prompt") ?: ""
        binding.tvContent.text = intent.getStringExtra("key_header") ?: ""
        // The listener reads the field, so the language is set only if the engine reports SUCCESS
        // after the assignment; otherwise the engine keeps its own default.
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech?.language = Locale.getDefault()
            }
        }
        binding.btnBack.setOnClickListener { finish() }
        binding.ivSpeak.setOnClickListener(ActivityClickListener(this, 1))
        binding.ivCopy.setOnClickListener {
            DefaultLanguageProvider.copyToClipboard(this, binding.resultText.text.toString())
        }
        binding.ivRegenerate.setOnClickListener(ClickActionListener(this, 0))
        initialize()

        // Until the first text arrives, the actions stay off and the result stays hidden; showText
        // reverses the hiding.
        setActionsEnabled(false)
        binding.scrollView.visibility = View.GONE
        viewModel.viewModelScope.launch { MoreResultPromptJob(viewModel, prompt, false)() }
    }

    override fun observeViewModel() {
        // Partial text replaces the screen text but leaves the actions off.
        viewModel.messengerData.observe(this) { showText(it.content) }
        viewModel.resultText.observe(this) {
            showText(it)
            setActionsEnabled(true)
        }
        // On a failure the text already written stays on screen, and the actions come back so
        // regenerate can retry.
        viewModel.retryEvent.observe(this) {
            showText(binding.resultText.text.toString())
            setActionsEnabled(true)
            showMessage(getString(R.string.generate_failed))
        }
        viewModel.reviewEvent.observe(this) {
            PlayStoreLauncher.showRateAppDialog(this, RequestReviewAction(this), NoOpAction)
        }
    }

    private fun showText(text: String) {
        binding.viewTyping.layoutTyping.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        binding.tvContent.visibility = View.VISIBLE
        binding.resultText.text = text
    }

    /** Speak, copy and regenerate stay off while a text is being written. */
    fun setActionsEnabled(isEnabled: Boolean) {
        listOf(binding.ivSpeak, binding.ivCopy, binding.ivRegenerate).forEach {
            it.isEnabled = isEnabled
            // 0.4 alpha greys out a disabled button.
            it.alpha = if (isEnabled) 1f else 0.4f
        }
    }

    override fun onDestroy() {
        textToSpeech?.shutdown()
        super.onDestroy()
    }
}
