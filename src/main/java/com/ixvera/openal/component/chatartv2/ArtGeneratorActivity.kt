/*
 * Draws art from a prompt, a style and a ratio, and offers the picked picture for sharing. start
 * packs the three values into extras. initViews fills the input, observes generatedImages and
 * doneEvent, then draws once. generate reads the input again on each call. requestGeneration lets
 * premium users draw at once; the others go through GenerateDialog, which draws and then may show
 * the ad manager's ad. share fetches the selected picture through bitmapUseCase, writes it as a
 * PNG and opens ShareArtActivity with its path.
 */
package com.ixvera.openal.component.chatartv2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ArtGeneratorBinding
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.iab.BaseAppActivity
import com.ixvera.openal.domain.layer.MoreResult
import com.ixvera.openal.domain.layer.Ratio
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityClickListener
import unnamed.AdDismissAction
import unnamed.AppConfigHolder
import unnamed.ArtGeneratorClickListener
import unnamed.ArtImageAdapter
import unnamed.ArtImageTarget
import unnamed.BillingManager
import unnamed.CallbackAdapter
import unnamed.GenerateDialog
import unnamed.ImageFileUtils
import unnamed.OpenPaymentLambda
import unnamed.PlayStoreLauncher
import unnamed.recordAdWatched

/**
 * Art v2: draws the pictures of a prompt in the style and ratio chosen on the art tab, lets the user pick one,
 * draw again, or go on to share the picked one.
 */
class ArtGeneratorActivity : BaseAppActivity<ArtGeneratorBinding>() {
    companion object {
        fun start(context: Context?, prompt: String, style: String, ratio: Ratio) {
            // A null context starts nothing.
            context?.startActivity(
                Intent(context, ArtGeneratorActivity::class.java)
                    .putExtra("key_prompt", prompt)
                    .putExtra("key_style", style)
                    .putExtra("key_ratio", ratio)
            )
        }
    }

    /** Draws the pictures again. */
    class GenerateArtCallback(private val activity: ArtGeneratorActivity) : () -> Unit {
        override fun invoke() = activity.generate()
    }

    private val viewModel: ArtGeneratorViewModel by viewModels()
    private val artImageAdapter = ArtImageAdapter()
    /**
     * A missing style becomes "".
     */
    private val style by lazy { intent.getStringExtra("key_style") ?: "" }
    /**
     * Starting without key_ratio throws here, the first time ratio is read.
     */
    private val ratio by lazy { intent.getParcelableExtra<Ratio>("key_ratio")!! }

    /**
     * A getter, so it always reads the current binding's input.
     */
    val promptInput: EditText get() = binding.inputDesc
    val generateButtonHandler = ActivityClickListener(this, 0)

    override fun inflateBinding() = ArtGeneratorBinding.inflate(layoutInflater)

    override fun initViews() {
        promptInput.setText(intent.getStringExtra("key_prompt"))
        binding.rvImages.adapter = artImageAdapter
        binding.ivBack.setOnClickListener { finish() }
        binding.tvGenerate.setOnClickListener(ArtGeneratorClickListener(this))
        binding.tvNext.setOnClickListener { share() }

        viewModel.generatedImages.observe(this) { images ->
            binding.llLoading.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
            // Every picture enters the list unselected.
            artImageAdapter.submitList(images.map { MoreResult(it, false) })
            if (images.isNotEmpty()) {
                // Image paths are joined to the configured host by plain string concatenation;
                // only the first picture is loaded as a bitmap.
                Glide.with(this).asBitmap().load(AppConfigHolder.artConfig.umagicHostImage + images.first())
                    .into(ArtImageTarget(this))
            }
        }
        // Any doneEvent is shown as a failed drawing and hides the loading row.
        viewModel.doneEvent.observe(this) {
            binding.llLoading.visibility = View.GONE
            showMessage(getString(R.string.generate_failed))
        }
        // The first drawing starts as soon as the screen opens.
        generate()
    }

    /**
     * Because the input is read on each call, an edited prompt is used when the pictures are drawn
     * again.
     */
    fun generate() = viewModel.generateArt(promptInput.text.toString(), style, ratio.value, false)

    /** Runs [callback] for Pro users, else once the user chose to watch an ad for it (or opens the paywall). */
    fun requestGeneration(callback: GenerateArtCallback) {
        // Premium users skip the dialog and the ad.
        if (BillingManager.instance?.isPremium == true) return callback()
        val dialog = GenerateDialog()
        // The drawing starts before the ad is shown, so it never waits for the ad.
        dialog.onGenerate = {
            callback()
            val adManager = OpenALApplication.instance?.adManager
            if (AppConfigHolder.adConfig.enableRewardArt && adManager?.isReady() == true) {
                if (AppConfigHolder.appConfig.enableWatchAdInDay) {
                    // The watch is recorded before the ad shows, and only when the daily-watch
                    // flag is on.
                    BillingManager.instance?.preferences?.recordAdWatched()
                }
                // The dismiss action is set before show, so it is in place when the ad closes.
                adManager.setDismissCallback(AdDismissAction())
                adManager.show(this)
            }
        }
        dialog.onUpgrade = OpenPaymentLambda(dialog)
        dialog.show(supportFragmentManager, GenerateDialog::class.java.simpleName)
    }

    /** Opens the app's store page to rate it, once. */
    fun launchRateApp() {
        // The flag is set before the store opens, so share stops asking for a review.
        prefs.putBoolean("key_rate_app", true)
        PlayStoreLauncher.launch(this)
    }

    /** Saves the picked picture and opens the share screen with it; asks for a review first, once. */
    private fun share() {
        // The review is asked on every share until key_rate_app is true.
        if (!prefs.getBoolean("key_rate_app", false)) {
            val manager = ReviewManagerFactory.create(this)
            manager.requestReviewFlow().addOnCompleteListener(CallbackAdapter(0, manager, this))
        }
        lifecycleScope.launch {
            // The selected path gets the same host prefix as the list; on failure nothing is
            // shown.
            viewModel.bitmapUseCase(AppConfigHolder.artConfig.umagicHostImage + artImageAdapter.getSelectedPath())
                .onSuccess { bitmap ->
                    val path = ImageFileUtils.newImagePath()
                    // The file is written on the IO dispatcher; PNG is lossless, so the quality
                    // value 100 does not change it.
                    withContext(Dispatchers.IO) {
                        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    }
                    // The share screen opens only after the file has been written.
                    startActivity(Intent(this@ArtGeneratorActivity, ShareArtActivity::class.java).putExtra("key_path", path))
                }
        }
    }
}
