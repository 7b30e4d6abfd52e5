/*
 * Shows a fixed catalogue of eight explore features in a list and, on a click, routes the chosen
 * item through the interstitial step of the base fragment. setupViews attaches the adapter,
 * submits the hard-coded ExploreModel entries and installs the click handler; inflateBinding
 * supplies the view binding it works on. Whether an interstitial may appear here is read from the
 * shared ad config each time it is asked.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.FragmentExploreBinding
import com.ixvera.openal.component.home.explore.ExploreViewModel
import com.ixvera.openal.domain.layer.ExploreMode
import com.ixvera.openal.domain.layer.ExploreModel

class ExploreFragment : BaseFragment<FragmentExploreBinding>() {
    /**
     * The flag is read on every call rather than cached, so a config that changes at run time
     * takes effect on the next click.
     */
    override fun canShowInterstitial(): Boolean = AppConfigHolder.instance.adConfig.enableInterExplore

    /**
     * Created lazily on first access and scoped to this fragment's lifecycle.
     */
    private val viewModel by viewModels<ExploreViewModel>()
    /**
     * Built with the fragment rather than with its view, so the same adapter is reattached and
     * refilled each time setupViews runs.
     */
    private val adapter = ExploreAdapter()

    override fun setupViews() {
        // Attach the adapter before filling it so the list binds straight from submitList.
        viewBinding.rclvExplore.adapter = adapter
        // Each entry gives title, key, description, suggestion, icon, background colour and mode
        // resources. The email, birthday and lyrics entries also pass feature_style and a trailing
        // true; text, diet, film and book jump to the named prompt argument, so their style and
        // flag come from ExploreModel's defaults; translate passes feature_style_language_1 as its
        // style and leaves the flag at its default. The list order here is the order shown on
        // screen.
        adapter
            .submitList(
                arrayListOf(
                    ExploreModel(
                        R.string.feature_title_email,
                        "email",
                        R.string.feature_desc_email,
                        R.string.feature_qes_suggest_email,
                        R.drawable.icon_email,
                        R.color.bg_feature_email,
                        ExploreMode.EMAIL.mode,
                        R.string.feature_style,
                        R.string.feature_qes_request_email, true
                    ),
                    ExploreModel(
                        R.string.feature_title_birthday,
                        "birthday",
                        R.string.feature_desc_birthday,
                        R.string.feature_qes_suggest_birthday,
                        R.drawable.icon_birthday,
                        R.color.bg_feature_birthday,
                        ExploreMode.BIRTHDAY.mode,
                        R.string.feature_style,
                        R.string.feature_qes_request_birthday, true
                    ),
                    ExploreModel(
                        R.string.feature_title_lyrics,
                        "lyrics",
                        R.string.feature_desc_lyrics,
                        R.string.feature_qes_suggest_lyrics,
                        R.drawable.ic_find_song,
                        R.color.bg_feature_lyrics,
                        ExploreMode.LYRICS.mode,
                        R.string.feature_style,
                        R.string.feature_qes_request_lyrics, true
                    ),
                    ExploreModel(
                        R.string.feature_title_text,
                        "text",
                        R.string.feature_desc_text,
                        R.string.feature_qes_suggest_text,
                        R.drawable.icon_text_summary,
                        R.color.bg_feature_text,
                        ExploreMode.TEXT_SUMMARY.mode,
                        prompt = R.string.feature_qes_request_text
                    ),
                    ExploreModel(
                        R.string.feature_title_diet,
                        "diet",
                        R.string.feature_desc_diet,
                        R.string.feature_qes_suggest_diet,
                        R.drawable.icon_diet,
                        R.color.bg_feature_diet,
                        ExploreMode.DIET.mode,
                        prompt = R.string.feature_qes_request_diet
                    ),
                    ExploreModel(
                        R.string.feature_title_film,
                        "film",
                        R.string.feature_desc_film,
                        R.string.feature_qes_suggest_film,
                        R.drawable.icon_film,
                        R.color.bg_feature_film,
                        ExploreMode.FILM_SUMMARY.mode,
                        prompt = R.string.feature_qes_request_film
                    ),
                    ExploreModel(
                        R.string.feature_title_book,
                        "book",
                        R.string.feature_desc_book,
                        R.string.feature_qes_suggest_book,
                        R.drawable.icon_book,
                        R.color.bg_feature_book,
                        ExploreMode.BOOK_SUMMARY.mode,
                        prompt = R.string.feature_qes_request_book
                    ),
                    ExploreModel(
                        R.string.feature_title_translate,
                        "translate",
                        R.string.feature_desc_translate,
                        R.string.feature_qes_suggest_translate,
                        R.drawable.icon_translate,
                        R.color.bg_feature_translate,
                        ExploreMode.TRANSLATE.mode,
                        R.string.feature_style_language_1,
                        R.string.feature_qes_request_translate
                    )
                )
            )
        // A click is not acted on directly: the clicked model is wrapped with this fragment in an
        // ExploreItemAction and handed to showInterstitialThen.
        adapter.onItemClick = {
            showInterstitialThen(ExploreItemAction(this, it))
        }
    }

    override fun inflateBinding(parent: ViewGroup?): FragmentExploreBinding {
        // Passing false keeps the inflater from adding the view to parent; parent only supplies
        // layout parameters, since the fragment framework attaches the returned view itself.
        return FragmentExploreBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }

    private companion object {
        const val ITEM_TYPE = 0
    }

    override val interstitialAdUnitId: String
        get() = "ca-app-pub-0000000000000000/0000000000"
}
