/*
 * Shows a saved image with a native ad and sharing shortcuts. initViews loads the ad first, and
 * the ad frame is hidden through HideFrameAdLambda. Next it reads the image path from the
 * "key_path" extra, shows it with Glide and attaches listeners. Each listener gets this activity
 * and an index. Preview, home and toolbar navigation pass 1, and the four share rows pass
 * DEFAULT_INDEX.
 */
package com.ixvera.openal.component.chatartv2

import com.ixvera.bah.openal.databinding.ActivityShareArtBinding
import com.ixvera.openal.base.activity.BaseActivity
import com.bumptech.glide.Glide
import unnamed.ActionClickListener2
import unnamed.AppConfigHolder
import unnamed.CancelClickListener
import unnamed.ClickDispatcher
import unnamed.ClickListener2
import unnamed.HideFrameAdLambda
import unnamed.HomeClickListener
import unnamed.ShareArtNativeAdBinder
import unnamed.NativeAdLoader
import unnamed.NavigationClickListener
import unnamed.WhatsappClickListener

class ShareArtActivity : BaseActivity<ActivityShareArtBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Kept as a property so it stays on the activity after initViews. It is empty until the extra
     * is read.
     */
    var imagePath = ""

    override fun inflateBinding() = ActivityShareArtBinding.inflate(layoutInflater)

    override fun initViews() {
        // The ad only loads when the config flag enableNativeShare allows it.
        // ShareArtNativeAdBinder fills the binding's views.
        NativeAdLoader.loadNativeAd(
            this,
            AppConfigHolder.adConfig.enableNativeShare,
            "ca-app-pub-0000000000000000/0000000000",
            ShareArtNativeAdBinder(binding),
            HideFrameAdLambda(binding)
        )
        // A missing extra becomes an empty string instead of null.
        imagePath = intent.getStringExtra("key_path") ?: ""
        Glide.with(this).load(imagePath).into(binding.ivPreview)
        binding.ivPreview.setOnClickListener(CancelClickListener(this, 1))
        binding.ivHome.setOnClickListener(HomeClickListener(this, 1))
        binding.toolbar.setNavigationOnClickListener(
            NavigationClickListener(
                activity = this,
                index = 1
            )
        )
        // All four share targets use the same index, 0. Only the listener class differs between
        // them.
        binding.llFacebook.setOnClickListener(ActionClickListener2(this, DEFAULT_INDEX))
        binding.llInstagram.setOnClickListener(ClickListener2(this, DEFAULT_INDEX))
        binding.llMore.setOnClickListener(ClickDispatcher(this, DEFAULT_INDEX))
        binding.llWhatsapp.setOnClickListener(WhatsappClickListener(this, DEFAULT_INDEX))
    }

}
