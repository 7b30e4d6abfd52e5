/*
 * Screen where the user types a description and picks an aspect ratio and a style. Create then
 * opens a GenerateDialog, which starts ArtGeneratorActivity with those choices. setupViews wires
 * the ratio list, the style list and the text field. Styles are requested in setupListeners and
 * arrive through the view model's styleModels, which observeAdEvents observes. On generate, the
 * code tries the application's ad manager first, then the reward ad helper, and otherwise starts
 * generation with no ad.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixvera.bah.openal.databinding.FragmentArtV2Binding
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity
import com.ixvera.openal.component.home.art.ArtV2ViewModel
import com.ixvera.openal.domain.layer.Ratio

class ArtV2Fragment : BaseBindingFragment<FragmentArtV2Binding>() {
    /**
     * Created and loaded only when remote config enables AppLovin reward art; otherwise it stays
     * null, so every later use goes through safe calls.
     */
    private var rewardAdHelper: RewardAdHelper? = null
    private val ratioAdapter = RatioAdapter()

    private val styleAdapter = StyleArtAdapter()
    private val viewModel by viewModels<ArtV2ViewModel>()

    /**
     * Fixed ratio choices built on first use; 1:1 is the only entry given true as its third
     * argument.
     */
    private val ratioList by lazy {
        arrayListOf<Ratio>(
            Ratio("1:1", 1, true),
            Ratio("4:5", 2),
            Ratio("4:3", 3),
            Ratio("9:16", 4),
            Ratio("16:9", 5),
            Ratio("3:4", 6),
            Ratio("3:2", 7),
            Ratio("2:3", 8),
            Ratio("5:4", 9),
        )
    }

    override fun inflateBinding(container: ViewGroup?): FragmentArtV2Binding {
        return FragmentArtV2Binding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun setupViews() {
        trackEvent("ArtV2Fragment", "onCreate")
        // Create stays disabled until the description has text; the text watcher turns it back on.
        updateGenerateButton(false)

        val adConfig = RemoteConfigManager.instance.adConfig
        if (adConfig.applovinEnableRewardArt) {
            rewardAdHelper = RewardAdHelper(requireActivity())
            rewardAdHelper?.load()
        }

        viewBinding.rclvRatio.adapter = ratioAdapter
        ratioAdapter.submitList(ratioList)

        viewBinding.rclvStyle.adapter = styleAdapter

        setupInputText()

        viewBinding.tvCreate.setOnClickListener {
            showGenerateDialog()
        }
    }

    override fun setupListeners() {
        viewModel.loadStyles()
    }

    override fun observeAdEvents() {
        super.observeAdEvents()
        viewModel.styleModels.observe(viewLifecycleOwner) {
            styleAdapter.submitList(it)
        }
    }

    fun showGenerateDialog() {
        val generateDialog = GenerateDialog()
        generateDialog.onGenerate = onGenerate@{
            val remoteConfig = RemoteConfigManager.instance
            // The first path needs both enableRewardArt and a ready ad manager; if either is
            // missing, control falls through to the reward helper check.
            val isAdMaxReady = remoteConfig.adConfig.enableRewardArt &&
                    OpenALApplication.instance?.adManager?.isReady() == true
            if (isAdMaxReady) {
                // The dismiss callback is set before the ad is shown, so it is in place when the
                // ad closes.
                OpenALApplication.instance?.adManager?.setDismissCallback(AdDismissAction())
                if (remoteConfig.appConfig.enableWatchAdInDay) {
                    BillingManager.instance?.preferences?.recordAdWatched()
                }
                // Generation starts before the ad is shown, so it does not wait for the ad's
                // outcome.
                ArtGeneratorActivity.start(
                    generateDialog.context,
                    viewBinding.inputDesc.text.toString(),
                    styleAdapter.getSelectedStyleName(),
                    ratioAdapter.getSelectedRatio()
                )
                OpenALApplication.instance?.adManager?.show(generateDialog.requireActivity())
                return@onGenerate
            }
            val isAppLovinEnabled = remoteConfig.adConfig.applovinEnableRewardArt
            // Needs the AppLovin flag and a ready helper; a null helper makes the comparison false
            // and leads to the else path.
            if (isAppLovinEnabled && rewardAdHelper?.isReady() == true) {
                if (remoteConfig.appConfig.enableWatchAdInDay) {
                    BillingManager.instance?.preferences?.recordAdWatched()
                }
                ArtGeneratorActivity.start(
                    generateDialog.context,
                    viewBinding.inputDesc.text.toString(),
                    styleAdapter.getSelectedStyleName(),
                    ratioAdapter.getSelectedRatio()
                )
                rewardAdHelper?.show(RewardAdDismissAction())
            } else {
                ArtGeneratorActivity.start(
                    generateDialog.context,
                    viewBinding.inputDesc.text.toString(),
                    styleAdapter.getSelectedStyleName(),
                    ratioAdapter.getSelectedRatio()
                )
            }
        }
        // Upgrade in this dialog opens the payment screen using the dialog's context.
        generateDialog.onUpgrade = OpenPaymentLambda(generateDialog)
        val tag = GenerateDialog::class.java.simpleName
        generateDialog.show(requireActivity().supportFragmentManager, tag)
    }

    private fun setupInputText() {
        viewBinding.inputDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length; for example, typing "cat" shows 3 and
                // enables Create.
                viewBinding.currentNumber.text = s?.length.toString()
                updateGenerateButton((s?.length ?: 0) > 0)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        viewBinding.inputClearBtn.setOnClickListener {
            // Setting empty text fires onTextChanged with length 0, which resets the counter and
            // disables Create.
            viewBinding.inputDesc.setText("")
        }
    }

    fun updateGenerateButton(isEnabled: Boolean) {
        viewBinding.tvCreate.isEnabled = isEnabled
        // A disabled button is dimmed to 40% opacity.
        viewBinding.tvCreate.alpha = if (isEnabled) 1f else 0.4f
    }
}
