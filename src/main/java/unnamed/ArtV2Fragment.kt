package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity
import com.ixvera.openal.component.home.art.ArtV2ViewModel
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.domain.layer.Ratio

/**
 * Screen for entering a prompt, choosing a style and a ratio, and launching art generation, with
 * an optional rewarded ad shown first.
 */
class ArtV2Fragment : BaseBindingFragment<FragmentArtV2Binding>() {
    private var rewardAdHelper: RewardAdHelper? = null
    private val ratioAdapter = RatioAdapter()

    private val styleAdapter = StyleArtAdapter()
    private val viewModel by viewModels<ArtV2ViewModel>()

    /**
     * The first entry is passed true, so "1:1" is the preselected ratio; the second argument
     * numbers the entries 1 to 9.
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

    override fun createBinding(container: ViewGroup?): FragmentArtV2Binding? {
        return FragmentArtV2Binding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun initViews() {
        EventLogger.logScreen(this@ArtV2Fragment, "ArtV2Fragment", "onCreate")
        // Starts disabled because the prompt is empty; the text watcher turns it on once text is
        // typed.
        updateGenerateButton(false)

        val adConfig = RemoteConfigManager.instance.adConfig
        // The AppLovin reward helper is only created and preloaded when its flag is on, so it
        // stays null otherwise.
        if (adConfig.applovinEnableRewardArt) {
            rewardAdHelper = RewardAdHelper(requireActivity())
            rewardAdHelper?.load()
        }

        binding.rclvRatio.adapter = ratioAdapter
        ratioAdapter.setItems(ratioList)

        binding.rclvStyle.adapter = styleAdapter

        setupInputText()

        binding.tvCreate.setOnClickListener {
            showGenerateDialog()
        }
    }

    override fun initData() {
        viewModel.loadStyles()
    }

    override fun initObservers() {
        viewModel.styleModels.observe(viewLifecycleOwner) {
            styleAdapter.setItems(it)
        }
    }

    fun showGenerateDialog() {
        val generateDialog = GenerateDialog()
        // Tries the ad manager first, then the AppLovin helper, and otherwise starts generation
        // with no ad; every path starts generation once.
        generateDialog.onGenerate = onGenerate@{
            val remoteConfig = RemoteConfigManager.instance
            val isAdMaxReady = remoteConfig.adConfig.enableRewardArt &&
                    OpenALApplication.getInstance()?.getAdManager()?.isReady() == true
            // The dismiss callback is set before show so that closing the ad is handled.
            if (isAdMaxReady) {
                OpenALApplication.getInstance()?.getAdManager()?.setDismissCallback(RewardDismissCallback())
                if (remoteConfig.appConfig.enableWatchAdInDay) {
                    BillingManager.instance.recordWatchAd()
                }
                // Generation starts before the ad is shown, so it does not wait for the user to
                // finish or dismiss the ad.
                ArtGeneratorActivity.start(
                    generateDialog.context,
                    binding.inputDesc.text.toString(),
                    styleAdapter.getSelectedStyleName(),
                    ratioAdapter.getSelectedRatioName()
                )
                OpenALApplication.getInstance()?.getAdManager()?.show(generateDialog.requireActivity())
                return@onGenerate
            }
            val isAppLovinEnabled = remoteConfig.adConfig.applovinEnableRewardArt
            // Needs both the flag and a loaded ad; a null helper fails the check and falls through
            // to the no-ad path.
            if (isAppLovinEnabled && rewardAdHelper?.isReady() == true) {
                if (remoteConfig.appConfig.enableWatchAdInDay) {
                    BillingManager.instance.recordWatchAd()
                }
                ArtGeneratorActivity.start(
                    generateDialog.context,
                    binding.inputDesc.text.toString(),
                    styleAdapter.getSelectedStyleName(),
                    ratioAdapter.getSelectedRatioName()
                )
                // Dismissing this ad does nothing, since generation has already started.
                rewardAdHelper?.show(object : RewardAdHelper.RewardAdCallback() {
                    override fun onDismiss() {
                    }
                })
            } else {
                ArtGeneratorActivity.start(
                    generateDialog.context,
                    binding.inputDesc.text.toString(),
                    styleAdapter.getSelectedStyleName(),
                    ratioAdapter.getSelectedRatioName()
                )
            }
        }
        generateDialog.onOpenPayment = {
            PaymentActivity.PaymentLauncher.start(generateDialog.context, false)
        }
        // The dialog class name is used as the fragment manager tag.
        val tag = GenerateDialog::class.java.simpleName
        generateDialog.show(requireActivity().supportFragmentManager, tag)
    }

    private fun setupInputText() {
        binding.inputDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text shows "null", because length.toString() runs on a nullable Int.
                binding.currentNumber.text = s?.length.toString()
                updateGenerateButton((s?.length ?: 0) > 0)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.inputClearBtn.setOnClickListener {
            binding.inputDesc.setText("")
        }
    }

    fun updateGenerateButton(isEnabled: Boolean) {
        binding.tvCreate.isEnabled = isEnabled
        // Faded to 40% opacity while disabled.
        binding.tvCreate.alpha = if (isEnabled) 1f else 0.4f
    }
}
