/*
 * Shows a list of topics built from parallel string-array resources, with interstitial and banner
 * ads switched by RemoteConfigManager's ad config. setupListeners fills viewModel.topics,
 * observeAdEvents forwards each update to the adapter, and setupViews wires up the adapter, topic
 * clicks and both banners. Clicking a topic hands OpenTopicChatAction to showInterstitialThen.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.applovin.mediation.ads.MaxAdView
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.TopicBinding
import com.ixvera.openal.component.home.topic.TopicViewModel
import com.ixvera.openal.data.dto.History
import com.ixvera.openal.domain.layer.Topic

class TopicFragment : BaseFragment<TopicBinding>() {
    private val viewModel by viewModels<TopicViewModel>()
    private val topicAdapter = TopicAdapter()

    override fun useMaxAds(): Boolean {
        return RemoteConfigManager.instance.adConfig.applovinEnableInterTopic
    }

    override fun canShowInterstitial(): Boolean {
        return RemoteConfigManager.instance.adConfig.enableInterTopic
    }

    override fun setupListeners() {
        context?.let { context ->
            val data = viewModel.topics
            val list = ArrayList<Topic>()

            // These arrays are read with the same index as names, so each must be at least as long
            // as names, or the loop throws.
            val names = context.resources.getStringArray(R.array.topic_name)
            val docs = context.resources.getStringArray(R.array.topic_doc)
            val examples = context.resources.getStringArray(R.array.topic_example)
            val datas = context.resources.getStringArray(R.array.topic_data)

            // Icons are matched by position, so six entries allow at most six topic names.
            val icons = arrayListOf(
                R.drawable.ic_doctor_new,
                R.drawable.ic_masterchef_new,
                R.drawable.ic_interview,
                R.drawable.ic_speak_new,
                R.drawable.ic_developer,
                R.drawable.ic_single_1
            )
            for (index in names.indices) {
                val name = names[index]
                val explain = docs[index]
                // This shadows the outer holder only inside the loop, so the assignment after the
                // loop still targets viewModel.topics.
                val data = datas[index]
                val example = examples[index]
                val icon = icons[index]
                // Each topic starts with an empty history list.
                val topic = Topic(
                    res = icon,
                    topicName = name,
                    topicDoc = explain,
                    topicExample = example,
                    topicData = arrayListOf<History>()
                )
                list.add(topic)
            }
            data.value = list
        }
    }

    override fun observeAdEvents() {
        super.observeAdEvents()
        // The fragment itself is the lifecycle owner here, not its view.
        viewModel.topics.observe(this) { topics ->
            topicAdapter.submitList(topics)
        }
    }

    override fun setupViews() {
        val binding = viewBinding
        binding.rclTopic.adapter = topicAdapter
        // Clicks are ignored once the fragment has no context.
        topicAdapter.onTopicClick = { topic ->
            context?.let {
                showInterstitialThen(OpenTopicChatAction(it, topic))
            }
        }
        // This banner is always asked to load, with its flag passed along; the second banner is
        // created only when its own flag is set.
        binding.bannerView.loadBanner(
            "ADMOB_TOPIC_BANNER_AD_UNIT_ID",
            RemoteConfigManager.instance.adConfig.enableBannerTopic
        )

        if (RemoteConfigManager.instance.adConfig.applovinEnableBannerTopic) {
            BannerAdHolder("APPLOVIN_TOPIC_BANNER_AD_UNIT_ID").apply {
                loadBanner(
                    requireContext(),
                    binding.frameAd,
                    object : AdListener {
                        // Each loaded ad replaces whatever the container held, so repeated loads
                        // never stack views.
                        override fun onAdLoaded(view: MaxAdView?) {
                            binding.frameAd?.removeAllViews()
                            binding.frameAd?.addView(view)
                        }

                        override fun onAdHidden() {
                            binding.frameAd?.removeAllViews()
                        }
                    }
                )
            }
        }
    }

    override fun onAdClosed() {
        viewBinding.frameAd.isGone = true
        viewBinding.bannerView.isGone = true
    }

    /**
     * attachToParent is false, so the caller adds the root view itself.
     */
    override fun inflateBinding(viewGroup: ViewGroup?): TopicBinding {
        return TopicBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override val maxAdUnitId: String
        get() = "APPLOVIN_TOPIC_AD_UNIT_ID"

    override val interstitialAdUnitId: String
        get() = "ADMOB_TOPIC_AD_UNIT_ID"
}
