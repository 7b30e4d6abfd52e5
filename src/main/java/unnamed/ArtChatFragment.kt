/*
 * A screen where the user writes or picks a text prompt, browses downloaded images in a gallery
 * and starts generation through a dialog. setupViews wires the suggestion list, the text field,
 * the gallery popup menu and the buttons, and observeAdEvents shows the gallery from the view
 * model's download list. Each text change moves the suggestion highlight to an exactly matching
 * entry and enables the create button only for non-empty text. generateArt opens a dialog whose
 * generate callback always starts the prompt activity with the current text, optionally showing
 * one of two ads chosen by remote config flags.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.FragmentPromptArtBinding
import com.ixvera.bah.openal.databinding.PopupActionGalleryBinding
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.generator.PromptActivity
import com.ixvera.openal.component.home.art.ArtViewModel
import com.ixvera.openal.data.db.entities.DownloadItemDB
import com.ixvera.openal.domain.layer.Suggestion

class ArtChatFragment : BaseFragment<FragmentPromptArtBinding>() {

    val viewModel: ArtViewModel by viewModels()
    /**
     * Stays null unless the config flag checked in setupViews is on, and generateArt then treats
     * it as not ready.
     */
    private var rewardAd: RewardAdHelper? = null
    private val suggestionAdapter = SuggestionAdapter()
    private val galleryAdapter = GalleryAdapter()

    override fun observeAdEvents() {
        super.observeAdEvents()
        // downloadedItems is nullable, and when it is null no observer is attached, so the gallery
        // keeps its layout's visibility.
        viewModel.downloadedItems?.observe(this) {
            viewBinding.llGallery.apply {
                // An empty list uses GONE rather than INVISIBLE, so the section takes no space.
                visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
            galleryAdapter.submitList(it)
        }
    }

    override fun setupViews() {
        viewBinding.apply {
            trackEvent("ArtFragment", "onCreate")

            rvSuggestion.adapter = suggestionAdapter
            // Sets the button from any text already in the field; otherwise it would stay as the
            // layout defines until the first edit.
            val hasInput = inputDesc.text?.isNotEmpty() == true
            updateSubmitButton(hasInput)

            // Suggestion
            val suggestedPrompts = resources.getStringArray(R.array.suggested_prompt)
            // Each string in the resource array becomes one Suggestion, in resource order.
            suggestionAdapter.submitList(suggestedPrompts.map {
                Suggestion(it)
            })

            // Action click
            galleryAdapter.onMenuClick = { item: DownloadItemDB, parent: View ->
                val popupView =
                    layoutInflater.inflate(R.layout.popup_action_gallery, null, false)
                val view = PopupActionGalleryBinding.bind(popupView)

                val popupWindow = PopupWindow(view.root, WRAP_CONTENT, WRAP_CONTENT, true)
                view.tvShare.setOnClickListener(ShareClickListener(popupWindow, this@ArtChatFragment, item))
                view.tvDelete.setOnClickListener(DownloadDeleteClickListener(popupWindow, this@ArtChatFragment, item))
                view.tvFullScreen.setOnClickListener(DetailTransitionClickListener(parent, popupWindow, this@ArtChatFragment, item))

                // Show popup
                popupWindow.showAsDropDown(parent)

                viewBinding.inputDesc.clearFocus()
                requireContext().getSystemService(InputMethodManager::class.java)
                    .hideSoftInputFromWindow(viewBinding.inputDesc.windowToken, 0)
            }

            // Listen text change
            inputDesc.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null sequence gives "null" here, because toString is called on the null
                    // length.
                    currentNumber.text = s?.length.toString()

                    val text = s.toString()
                    // Only an exact match counts: typing "cat" selects a suggestion "cat", while
                    // "cats" selects nothing.
                    val selected = suggestionAdapter.items.find { it.idea == text }
                    if (selected != null) {
                        // Clears the first selected entry before marking the new one; the full
                        // refresh covers both changed rows without looking up their positions.
                        suggestionAdapter.items.find { it.isSelected }?.isSelected = false
                        selected.isSelected = true
                        suggestionAdapter.notifyDataSetChanged()
                    } else {
                        // With no match, only the previously selected row, if any, is unmarked and
                        // redrawn.
                        val oldSelect = suggestionAdapter.items.find { it.isSelected }
                        if (oldSelect != null) {
                            oldSelect.isSelected = false
                            suggestionAdapter.notifyItemChanged(suggestionAdapter.items.indexOf(oldSelect))
                        }
                    }
                    updateSubmitButton(!s.isNullOrEmpty())
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Suggestion click
            suggestionAdapter.onItemClick = {
                viewBinding.inputDesc.setText(it.idea)
                updateSubmitButton(true)
            }
            inputClearBtn.setOnClickListener(ClearInputClickListener(1, this, this@ArtChatFragment))

            tvCreate.setOnClickListener(ActionClickListener(1, this@ArtChatFragment, this))

            rvGallery.adapter = galleryAdapter

            // Ad reward
            if (RemoteConfigManager.instance.adConfig.applovinEnableRewardArt) {
                // Loaded here so it has time to become ready before the user generates.
                rewardAd = RewardAdHelper(requireActivity())
                rewardAd?.load()
            }
        }
    }

    override fun inflateBinding(
        container: ViewGroup?
    ): FragmentPromptArtBinding = FragmentPromptArtBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.fragment_prompt_art, container, false
        )
    )

    fun generateArt() {

        val opts = GenerateDialog()
        // The label lets the first ad path return from the callback alone, skipping the fallback
        // paths below.
        opts.onGenerate = generate@{
            val config = RemoteConfigManager.instance
            if (config.adConfig.enableRewardArt) {
                // A missing application or ad manager makes this false, which falls through to the
                // second ad check.
                val shown = OpenALApplication.instance?.adManager?.isReady() == true
                if (shown) {
                    // The dismiss callback is registered before show is called.
                    OpenALApplication.instance?.adManager?.setDismissCallback(AdDismissAction())

                    if (config.appConfig.enableWatchAdInDay) {
                        BillingManager.instance?.preferences?.recordAdWatched()
                    }

                    // The activity launch is requested before the ad is shown.
                    PromptActivity.PromptLauncher.start(
                        opts.requireActivity(),
                        viewBinding.inputDesc.text.toString()
                    )
                    // Show
                    OpenALApplication.instance?.adManager?.show(opts.requireActivity())
                    return@generate
                }
            }

            // Reached when the first flag is off or its ad is not ready; for example, with
            // enableRewardArt off and applovinEnableRewardArt on, a ready rewardAd is shown,
            // otherwise the activity starts without an ad.
            if (config.adConfig.applovinEnableRewardArt) {
                if (rewardAd?.isReady() == true) {
                    if (config.appConfig.enableWatchAdInDay) {
                        BillingManager.instance?.preferences?.recordAdWatched()
                    }

                    PromptActivity.PromptLauncher.start(
                        opts.requireActivity(),
                        viewBinding.inputDesc.text.toString()
                    )

                    // Show
                    rewardAd?.show(RewardAdDismissAction())
                } else {
                    PromptActivity.PromptLauncher.start(
                        opts.requireActivity(),
                        viewBinding.inputDesc.text.toString()
                    )
                }
            } else {
                PromptActivity.PromptLauncher.start(
                    opts.requireActivity(),
                    viewBinding.inputDesc.text.toString()
                )
            }

        }
        // The dialog's upgrade action is wrapped around the same dialog instance.
        opts.onUpgrade = OpenPaymentLambda(opts)

        // The dialog's simple class name serves as its fragment tag.
        opts.show(
            requireActivity().supportFragmentManager,
            GenerateDialog::class.java.getSimpleName()
        )
    }

    /**
     * The create button's background and its enabled state always change together, so a disabled
     * button uses the other drawable.
     */
    fun updateSubmitButton(hasInput: Boolean) {
        if (hasInput) {
            viewBinding.tvCreate.setBackgroundResource(R.drawable.shape_bg_suggestion_selected)
        } else {
            viewBinding.tvCreate.setBackgroundResource(R.drawable.shape_color_green_app_30)
        }
        viewBinding.tvCreate.isEnabled = hasInput
    }
}
