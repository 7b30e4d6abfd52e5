/*
 * Loads the picture from key_uri into the view model, whose croppedImage fills the crop view. Done
 * crops and asks for recognition, and processing toggles the progress bar. Text that is not blank
 * goes to ChatActivity as key_scan_text; otherwise a no-text message is shown.
 */
package com.ixvera.openal.component.scan

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.CropPictureBinding
import com.ixvera.openal.component.chat.ChatActivity
import unnamed.ActionClickListener2
import unnamed.ClickDispatcher

/**
 * Crops the photo taken or picked (key_uri), reads its text and puts the text into the chat's input box.
 */
class CropPictureActivity : Hilt_CropPictureActivity<CropPictureBinding>() {

    private val viewModel by viewModels<CropPictureViewModel>()

    override fun inflateBinding(): CropPictureBinding = CropPictureBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.ivBack.setOnClickListener(ActionClickListener2(this, 3))
        binding.ivRotate.setOnClickListener(ClickDispatcher(binding, 3))
        // If no cropped image can be produced, the tap does nothing.
        binding.ivDone.setOnClickListener { binding.cropView.getCroppedImage()?.let { viewModel.recognize(it) } }
        viewModel.croppedImage.observe(this) { it?.let { bitmap -> binding.cropView.setImageBitmap(bitmap) } }
        viewModel.processing.observe(this) { binding.progress.isVisible = it }
        viewModel.recognitionFinished.observe(this) { showMessage(getString(R.string.no_text_found)) }
        viewModel.recognizedText.observe(this) { text ->
            if (text.isBlank()) {
                showMessage(getString(R.string.no_text_found))
            } else {
                // CLEAR_TOP with SINGLE_TOP brings an existing ChatActivity to the front and
                // delivers the text to it, rather than stacking a new instance.
                startActivity(
                    Intent(this, ChatActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("key_scan_text", text)
                )
            }
        }
        // A missing extra passes an empty string to loadImage.
        viewModel.loadImage(intent.getStringExtra("key_uri").orEmpty())
    }
}
