/*
 * Shows one image, taken from the "key_path" intent extra, edge to edge with the system bars
 * hidden. initViews loads the image with Glide and wires the close button. onCreate runs the base
 * setup first, then changes the window: a transparent status bar, system bar backgrounds drawn by
 * the app, and translucent navigation. Last, it hides every system bar.
 */
package com.ixvera.openal.component.generator

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixvera.bah.openal.databinding.ActivityFullScreenBinding
import com.ixvera.openal.base.activity.BaseActivity
import com.bumptech.glide.Glide
import unnamed.CloseClickListener

class FullScreenActivity : BaseActivity<ActivityFullScreenBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun inflateBinding() = ActivityFullScreenBinding.inflate(layoutInflater)

    override fun initViews() {
        // Unlike ShareArtActivity, the extra is passed to Glide without an empty-string default.
        val path = intent.getStringExtra("key_path")
        Glide.with(this).load(path).into(binding.ivPreview)
        binding.ivClose.setOnClickListener(CloseClickListener(this, DEFAULT_INDEX))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so the window exists.
        setStatusBarColor(Color.TRANSPARENT)
        window.apply {
            // A status bar colour only takes effect when the app draws the system bar backgrounds.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag:
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // add FLAG_TRANSLUCENT_NAVIGATION flag:
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        }
        // Hides both the status bar and the navigation bar through the compat controller.
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
    }

}
