/*
 * Runs the main screen: a four-page ViewPager2 with swiping turned off, where the bottom
 * navigation bar is the only way to change pages. setupViews attaches the adapter and hides the
 * art tab depending on remote config and token loading. It maps menu items to page indices, makes
 * sure a shared BillingManager exists, shows an update dialog and asks for notification permission
 * on Android 13 and later. HomeFragmentAdapter reads the same remote-config flags and token state,
 * so which fragment sits at page 2 matches the index the art tab selects.
 */
package com.ixvera.openal.component.home

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.domain.layer.isAvailableUpdate
import com.ixvera.openal.domain.layer.isForceUpdate
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import umagic.ai.aiart.retrofit.TokenUtils
import com.ixvera.bah.openal.databinding.ActivityHomeBinding
import unnamed.ActionClickListener2
import unnamed.ArtV2Fragment
import unnamed.ClickDispatcher
import unnamed.BillingManager
import unnamed.ChatFragment
import unnamed.ExploreFragment
import unnamed.RemoteConfigManager
import unnamed.SharingUtils
import unnamed.ArtChatFragment
import unnamed.ExitDialog
import unnamed.TopicFragment
import unnamed.PlayStoreLauncher

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding>() {
    object Launcher {
        fun launch(context: BaseActivity<*>) {
            val intent = Intent(context, HomeActivity::class.java)
            // CLEAR_TASK together with NEW_TASK starts this screen as the only activity in a fresh
            // task, so back from here cannot return to earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the adapter is built only when setupViews first assigns it to the pager.
     */
    private val pagerAdapter by lazy { HomeFragmentAdapter(this) }

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. The permission result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {}

    override val blankView: View get() = viewBinding.blankView

    override fun inflateBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)

    override fun onBackPressed() {
        // The stored count is read and incremented but not written back here. For example, a
        // stored 0 gives 1 and the exit dialog, while a stored 1 gives 2 and the rate prompt.
        val count =
            preferences.getInt(0, "key_messenger_count") + 1
        // The exit dialog is used before the count reaches 2, or once key_rate_app is true. In
        // those cases the rate prompt is never shown.
        if (count < 2 || preferences.getBoolean("key_rate_app", false)) {
            val dialog = ExitDialog(this)
            dialog.onExit = { finish() }
            dialog.show()
        } else {
            PlayStoreLauncher.showRateAppDialog(this,
                {
                    // Asks Play for review info and starts the in-app review only if that request
                    // succeeds. A failed request does nothing.
                    val manager = ReviewManagerFactory.create(this)
                    val request: Task<ReviewInfo> = manager.requestReviewFlow()
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // We got the ReviewInfo object
                            val reviewInfo = task.result
                            val flow = manager.launchReviewFlow(this, reviewInfo)
                            flow.addOnCompleteListener { _ ->
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.
                            }
                        }
                    }
                }, {
                    // The second callback closes the screen.
                    finish()
                })

        }
    }


    override fun setupViews() {
        viewBinding.vPager.adapter = pagerAdapter
        // Pages change only through the bottom navigation listener below.
        viewBinding.vPager.isUserInputEnabled = false
        val remoteConfig = RemoteConfigManager.instance
        // The art tab is hidden when ArtV2 is disabled, or when normal AI is off and the token has
        // not loaded.
        if (remoteConfig.artConfig.disableArtV2 || (!remoteConfig.artConfig.enableNormalAI && !TokenUtils.isLoadingSuccess())) {
            viewBinding.bottomNavigator.menu.findItem(R.id.action_art).isVisible = false
        }
        viewBinding.bottomNavigator.setOnItemSelectedListener {
            viewBinding.vPager.currentItem = when (it.itemId) {
                R.id.action_explore -> 0

                R.id.action_art -> {
                    // Trace: with normal AI off, the index is 2. With it on, it is 2 if ArtV2 is
                    // disabled. Otherwise it is 3 unless the token has loaded and enableUmagic is
                    // true, which gives 2. For example, normal AI on, ArtV2 enabled, token loaded
                    // and Umagic off gives page 3.
                    var homeIndex = 2
                    if (remoteConfig.artConfig.enableNormalAI) {
                        homeIndex = 3
                        if (remoteConfig.artConfig.disableArtV2) {
                            homeIndex = 2
                        } else {
                            if (TokenUtils.isLoadingSuccess()) {
                                if (RemoteConfigManager.instance.artConfig.enableUmagic) {
                                    homeIndex = 2
                                } else {
                                    homeIndex = 3
                                }
                            }
                        }
                    }
                    homeIndex
                }

                R.id.action_chat -> 1
                else -> 0
            }
            // Returning true selects the tapped item, so the highlight follows the page.
            true
        }
        // Creates the shared BillingManager from the application instance if none exists yet. The
        // !! throws if OpenALApplication.instance is null.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager(OpenALApplication.instance!!)
        }
        val billingManager = BillingManager.instance!!
        // The purchase button shows only while buyInappEnabled is false. hidePurchase can also
        // hide it later.
        viewBinding.homePurchase.visibility = if (billingManager.buyInappEnabled) View.GONE else View.VISIBLE
        viewBinding.homePurchase.setOnClickListener(ClickDispatcher(this, 1))
        viewBinding.homeSettings.setOnClickListener(ActionClickListener2(this, 1))
        viewBinding.homeShare.setOnClickListener {
            SharingUtils.createShare(this, SHARE_LINK)
        }
        // A forced update is not cancelable, and its update button opens the store without
        // dismissing the dialog, so the user can only go to the store.
        if (remoteConfig.appConfig.isForceUpdate()) {
            // The positive button exists only after show(), so its click listener is attached to
            // the shown dialog and replaces the null one given to the builder.
            AlertDialog.Builder(this).setTitle(getString(R.string.notification))
                .setMessage(getString(R.string.force_version_update)).setCancelable(false)
                .setPositiveButton(getString(R.string.update), null).show()
                .getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    PlayStoreLauncher.launch(this)
                }
        } else if (remoteConfig.appConfig.isAvailableUpdate()) {
            val messageFormat = getString(R.string.available_version_update)
            // Fills the format string with the remote availableVersion, for example with a
            // placeholder such as %s. This dialog appears only when no forced update applies.
            val dialogMessage = messageFormat.format(remoteConfig.appConfig.availableVersion)
            AlertDialog.Builder(this).setTitle(getString(R.string.notification))
                .setMessage(dialogMessage).setCancelable(true)
                .setPositiveButton(getString(R.string.update)) { _, _ ->
                    PlayStoreLauncher.launch(this)
                }.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are not
        // asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun hidePurchase() {
        viewBinding.homePurchase.visibility = View.GONE
    }

    /**
     * The page count is fixed at 4. Page 0 is TopicFragment, page 1 is ChatFragment, page 2 is one
     * of the art fragments and page 3 is ExploreFragment.
     */
    class HomeFragmentAdapter(fragmentActivity: HomeActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> TopicFragment()
                1 -> ChatFragment()
                // The choice is made when the page's fragment is created, so it reflects the token
                // state and flags at that moment.
                2 -> if (TokenUtils.isLoadingSuccess() && RemoteConfigManager.instance.artConfig.enableUmagic) {
                    ArtV2Fragment()
                } else {
                    ArtChatFragment()
                }

                else -> ExploreFragment()
            }
        }

        override fun getItemCount(): Int {
            return 4
        }
    }
}
