package com.ixvera.openal.component.intro

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ActivityIntroBinding
import com.ixvera.bah.openal.databinding.ItemIntroBinding
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.iab.PaymentActivity
import androidx.viewbinding.ViewBinding
import unnamed.BaseViewHolderAdapter
import unnamed.BillingManager
import unnamed.IntroNextClickListener

/** The two intro pages after the first language choice; the next button turns the page, then [FinishIntro]. */
class IntroActivity : BaseActivity<ActivityIntroBinding>() {

    override fun inflateBinding(): ActivityIntroBinding = ActivityIntroBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.viewPager.adapter = IntroAdapter().apply {
            // Two pages, each a pair of string ids: title first, then text.
            submitList(listOf(R.string.intro_title_1 to R.string.intro_desc_1, R.string.intro_title_2 to R.string.intro_desc_2))
        }
        binding.btnNext.setOnClickListener(IntroNextClickListener(binding, this))
    }

    /** Goes on as the splash does after a first open: home for a paid user, else the paywall. */
    class FinishIntro(private val activity: IntroActivity) : () -> Unit {
        override fun invoke() {
            // Throws if BillingManager has not been created yet. One past purchase or a premium
            // session is enough to go home.
            if (BillingManager.instance!!.getPurchaseCount() > 0 || activity.sessionState.isPremium) {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
            } else {
                PaymentActivity.start(activity, true)
            }
            // The intro closes either way, so back does not return to it.
            activity.finish()
        }
    }

    /** An intro page: a title and its text (string ids). */
    class IntroAdapter : BaseViewHolderAdapter() {
        override fun onCreateBinding(parent: ViewGroup): ViewBinding =
            ItemIntroBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun onBindItem(holder: ViewBinding, item: Any?) {
            val binding = holder as ItemIntroBinding
            // Each item must be a Pair of string ids. Anything else throws a ClassCastException.
            val page = item as Pair<*, *>
            binding.tvTitle.setText(page.first as Int)
            binding.tvDescription.setText(page.second as Int)
        }
    }
}
