/*
 * Draws the picture of its prompt and lets the user save it, set it as wallpaper or view it.
 * initViews binds the prompt and the listeners, observes the view model's events, then draws once
 * with saveToRemaining true. checkAndRun keeps an action in permissionCallback while the storage
 * request runs, and the result goes to ActivityCallbackHandler. performAction runs an action only
 * after ResultDialog is confirmed. A saved picture leads to a confirmation and, until key_rate_app
 * is set, a review request.
 */
package com.ixvera.openal.component.generator

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ActivityPromptBinding
import com.ixvera.openal.component.iab.BaseAppActivity
import unnamed.ActivityCallbackHandler
import unnamed.ActivityClickListener2
import unnamed.AppDialog
import unnamed.ClickDispatcher
import unnamed.ClickDispatcher2
import unnamed.ClickHandler2
import unnamed.ConfirmDialog
import unnamed.ResultDialog

/**
 * Art v1: draws the picture of the prompt it is started with, then saves it to the gallery, makes it the
 * wallpaper or shows it full screen.
 */
class PromptActivity : BaseAppActivity<ActivityPromptBinding>() {
    companion object PromptLauncher {
        fun start(context: Context, prompt: String) {
            context.startActivity(Intent(context, PromptActivity::class.java).putExtra("key_prompt", prompt))
        }
    }

    /** Saves the picture. */
    class SaveImageAction(private val activity: PromptActivity) : () -> Unit {
        /**
         * Delegates to the view model, which reports through imagePathSaved or saveFail.
         */
        override fun invoke() = activity.viewModel.saveImage()
    }

    /** Makes the picture the wallpaper. */
    class SetWallpaperAction(private val activity: PromptActivity) : () -> Unit {
        /**
         * Delegates to the view model, which reports through setWallpaperSuccess or
         * setWallpaperError.
         */
        override fun invoke() = activity.viewModel.setWallpaper()
    }

    /**
     * Public, so the nested action classes can reach it.
     */
    val viewModel: PromptViewModel by viewModels()
    private val prompt by lazy { intent.getStringExtra("key_prompt") ?: "" }
    /**
     * Registered as a property initializer, at construction, because registerForActivityResult
     * must be called before the activity is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityCallbackHandler(this))

    override fun inflateBinding() = ActivityPromptBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.tvPrompt.text = prompt
        binding.ivBack.setOnClickListener { finish() }
        binding.tvRetry.setOnClickListener(ClickDispatcher2(this, 0))
        binding.ivArt.setOnClickListener(ClickHandler2(this, 0))
        binding.tvSave.setOnClickListener(ActivityClickListener2(this, 0))
        binding.tvWallpaper.setOnClickListener(ClickDispatcher(this, 5))

        viewModel.bitmapEvent.observe(this) {
            // The bitmap replaces the preview: loading and preview hide, output shows.
            binding.ivArt.setImageBitmap(it)
            binding.llLoading.visibility = View.GONE
            binding.ivPreview.visibility = View.GONE
            binding.ivOutput.visibility = View.VISIBLE
        }
        viewModel.errorEvent.observe(this) {
            // A failed drawing swaps the loading row for the failure view.
            binding.llLoading.visibility = View.GONE
            binding.llFail.visibility = View.VISIBLE
        }
        viewModel.imagePathSaved.observe(this) {
            ConfirmDialog(this).show()
            requestReview()
        }
        viewModel.saveFail.observe(this) { showMessage(getString(R.string.save_failed)) }
        viewModel.setWallpaperSuccess.observe(this) { AppDialog(this).show() }
        viewModel.setWallpaperError.observe(this) { showMessage(getString(R.string.wallpaper_failed)) }

        // The first drawing opens with saveToRemaining true.
        generate(true)
    }

    /** Draws the picture; [saveToRemaining] counts it against the free pictures. */
    fun generate(saveToRemaining: Boolean) = viewModel.generate(prompt, saveToRemaining)

    /** Runs [action] once the storage permissions that saving needs below Android 13 are granted. */
    fun checkAndRun(action: () -> Unit) {
        // On Android 13 and above, the action runs at once and no permission is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return action()
        // Stored before the request, so the result handler can find the action to run.
        permissionCallback = PermissionCallback(action)
        permissionLauncher.launch(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    /** Runs [action] once the user confirms it. */
    fun performAction(action: () -> Unit) {
        val dialog = ResultDialog(this)
        // The dialog closes before the action runs.
        dialog.onConfirm = {
            dialog.dismiss()
            action()
        }
        dialog.show()
    }

    private fun requestReview() {
        // Once key_rate_app is true, no review is asked.
        if (prefs.getBoolean("key_rate_app", false)) return
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(this, task.result).addOnCompleteListener(ActivityCallbackHandler(this))
            }
        }
    }
}
