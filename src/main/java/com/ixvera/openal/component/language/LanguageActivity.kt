/*
 * Shows the language picker. It builds a fixed list of languages, moves the saved or
 * device-default language to the top as selected, and lets the user filter by typed text and pick
 * one. The languages list is the source for every submitList. The screen also loads a native ad,
 * with a second path that loads an AppLovin native ad into frameAd. It wires the next and back
 * buttons to listener objects.
 */
package com.ixvera.openal.component.language

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.domain.layer.Language
import dagger.hilt.android.AndroidEntryPoint
import com.ixvera.bah.openal.databinding.ActivityLanguageBinding
import unnamed.AppPreferences
import unnamed.ApplovinNativeAdLoader
import unnamed.LanguageBackClickListener
import unnamed.DefaultLanguageProvider
import unnamed.LanguageAdapter
import unnamed.NativeAdLoader
import unnamed.RemoteConfigManager
import unnamed.SkipClickListener
import unnamed.toArrayList

@AndroidEntryPoint
class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {

    /**
     * A single adapter for the activity's life; every list change goes through its submitList.
     */
    private val languageAdapter = LanguageAdapter()
    /**
     * Master list in display order. Filtering never removes entries from it, and selection only
     * flips isSelected flags, so it stays complete for each new filter.
     */
    val languages = arrayListOf<Language>()


    override val blankView: View get() = viewBinding.blankView

    override fun inflateBinding(): ActivityLanguageBinding =
        ActivityLanguageBinding.inflate(layoutInflater)

    /**
     * The list is cleared before filling, so calling this again rebuilds the 23 entries rather
     * than appending a second copy.
     */
    override fun setupContent() {
        // The adapter is attached before any list is submitted, so the first submitList below
        // fills a view that is already bound.
        viewBinding.rclLanguage.adapter = languageAdapter

        languages.apply {
            clear()
            addAll(
                arrayListOf(
                    Language(
                        "English",
                        "en",
                        icon = com.ixvera.bah.openal.R.drawable.ic_english,
                        false,
                    ),
                    Language(
                        "Hindi",
                        "hi",
                        icon = com.ixvera.bah.openal.R.drawable.ic_hindi,
                        false,
                    ),
                    Language(
                        "Arabic",
                        "ar",
                        icon = com.ixvera.bah.openal.R.drawable.ic_hindi,
                        false,
                    ),
                    Language(
                        "Spanish",
                        "es",
                        icon = com.ixvera.bah.openal.R.drawable.ic_spanish,
                        false,
                    ),
                    Language(
                        "French",
                        "fr",
                        icon = com.ixvera.bah.openal.R.drawable.ic_france,
                        false,
                    ),
                    Language(
                        "Portuguese",
                        "pt",
                        icon = com.ixvera.bah.openal.R.drawable.ic_portugal,
                        false
                    ),
                    Language(
                        "Korean",
                        "ko",
                        icon = com.ixvera.bah.openal.R.drawable.ic_korean,
                        false,
                    ),
                    Language(
                        "Russian",
                        "ru",
                        icon = com.ixvera.bah.openal.R.drawable.ic_russian,
                        false,
                    ),
                    Language(
                        "Turkish",
                        "tr",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Afrikaans",
                        "af",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Amharic",
                        "am",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Czech",
                        "cs",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "German",
                        "de",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Croatian ",
                        "hr",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Hungarian",
                        "hu",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Indonesian",
                        "id",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Italian",
                        "it",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Japanese",
                        "ja",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Nepali",
                        "ne",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Thai",
                        "th",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Ukrainian",
                        "uk",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Chinese",
                        "zh",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                    Language(
                        "Tiếng Việt",
                        "vi",
                        icon = com.ixvera.bah.openal.R.drawable.ic_turkish,
                        false,
                    ),
                )
            )
        }

        // A saved language wins; otherwise the device default is used. The match is marked
        // selected and moved to index 0. For a saved code of fr, French moves from index 4 to 0
        // and English shifts to 1. When the code matches none of the 23 entries, a Default entry
        // is inserted at index 0 instead, giving 24 rows.
        val currentLanguage = AppPreferences.getInstance().language()
        if (currentLanguage != null) {
            val savedLanguage = languages.find {
                it.code == currentLanguage.code
            }
            if (savedLanguage != null) {
                savedLanguage.isSelected = true
                // Removing and then adding at index 0 moves the same object, so the list keeps a
                // single copy of it.
                languages.remove(savedLanguage)
                languages.add(0, savedLanguage)
            } else {
                languages.add(
                    0,
                    Language("Default", "", -1, true, true)
                )
            }
        } else {
            // Same placement as above, keyed on the code that DefaultLanguageProvider returns for
            // this device.
            val defaultLocaleCode = DefaultLanguageProvider.getDefaultLanguage(this)
            val defaultLanguage = languages.find { it.code == defaultLocaleCode }
            if (defaultLanguage != null) {
                defaultLanguage.isSelected = true
                languages.remove(defaultLanguage)
                languages.add(0, defaultLanguage)
            } else {
                languages.add(
                    0,
                    Language("Default", "", -1, true, true)
                )
            }
        }

        // The full list is shown first; later updates pass filtered lists through toArrayList().
        languageAdapter.submitList(languages)
        // Read from the launching intent, false when the extra is absent, and handed to
        // SkipClickListener for the next button.
        val fromSplash =
            intent.getBooleanExtra("from_splash", false)

        viewBinding.ivNext.setOnClickListener(SkipClickListener(this, fromSplash))


        // Filtering happens on every keystroke in onTextChanged; the before and after hooks do
        // nothing.
        viewBinding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps the entries whose country contains the typed text. String.contains is
                // case-sensitive here, so the letter case must match. filter returns a new list
                // and leaves languages untouched.
                val newLanguageList = languages.filter {
                    it.country.contains(text.toString())
                }
                languageAdapter.submitList(
                    newLanguageList.toArrayList()
                )
            }

            override fun afterTextChanged(text: Editable?) {

            }

        })


        // The first callback receives the loaded native ad. The second starts an AppLovin load
        // into frameAd. Each loader is passed its own remote config flag.
        NativeAdLoader.loadNativeAd(
            this,
            RemoteConfigManager.adConfig.enableNativeLanguage,
            "ca-app-pub-0000000000000000/0000000000",
            {
                // A null ad returns early and leaves nativeAd's visibility as it was.
                viewBinding.nativeAd.setNativeAd(it ?: return@loadNativeAd)
                viewBinding.nativeAd.visibility = View.VISIBLE
            },
            {
                // On success, frameAd's children are replaced by the AppLovin view and its height
                // is set to the size230 dimension. On failure, frameAd is emptied and hidden, so
                // no blank space remains.
                ApplovinNativeAdLoader("APPLOVIN_NATIVE_AD_UNIT_ID").loadNativeAd(
                    this,
                    RemoteConfigManager.adConfig.applovinEnableNativeLanguage,
                    onSuccess = {
                        viewBinding.frameAd.removeAllViews()

                        val layoutParams =
                            viewBinding.frameAd.layoutParams
                        layoutParams.height =
                            resources.getDimensionPixelOffset(com.ixvera.bah.openal.R.dimen.size230)

                        viewBinding.frameAd.layoutParams =
                            layoutParams
                        viewBinding.frameAd.addView(it)
                    },
                    onFailed = {
                        viewBinding.frameAd.removeAllViews()
                        viewBinding.frameAd.visibility = View.GONE
                    }
                )
            }
        )


        viewBinding.apply {

            toolBar.setNavigationOnClickListener(LanguageBackClickListener(this@LanguageActivity, 1))

            // Clears the previously selected flag and marks the entry whose code matches the
            // tapped one. It then resubmits the list filtered by the current search text, so the
            // new selection shows without losing the filter.
            languageAdapter.onLanguageSelected = {
                languages.find { it.isSelected }?.isSelected = false
                languages.find { language -> language.code == it.code }?.isSelected = true

                val newLanguageList = languages.filter {
                    // Uses the same case-sensitive filter as the search watcher, so the rows on
                    // screen keep matching what is typed.
                    it.country.contains(viewBinding.edtSearch.text.toString())
                }
                languageAdapter.submitList(newLanguageList.toArrayList())
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
