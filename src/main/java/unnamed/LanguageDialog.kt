/*
 * A full-screen dialog that lists supported languages with one selected row, plus a small native
 * ad. onCreate inflates the layout and checks that each required child view exists. It then binds
 * them, fills the adapter with the languages, marks the current one, and asks for the native ad.
 * The click handler keeps a single selection by clearing the old row and refreshing both. A
 * missing view stops setup with an exception.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.DialogTranslateLanguageBinding
import com.ixvera.openal.ads.admob.LoadingNativeAdSmallView
import com.ixvera.openal.component.moredetail.MoreDetailActivity
import com.ixvera.openal.domain.layer.Language

class LanguageDialog(
    @JvmField val currentLanguage: String,
    context: MoreDetailActivity
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    @JvmField
    var onLanguageSelected: ((String) -> Unit)? = null

    @JvmField
    var binding: DialogTranslateLanguageBinding? = null

    @JvmField
    val adapter: LanguageAdapter

    /**
     * Runs before onCreate, so the adapter exists before binding attaches it. The window
     * background is cleared to transparent so only the inflated layout shows.
     */
    init {
        this.adapter = LanguageAdapter()
        setCancelable(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = getLayoutInflater().inflate(R.layout.dialog_translate_language, null, false)
        // id tracks the view being checked. If any lookup returns null, control falls through to
        // the throw at the end with id still naming that view.
        var id = R.id.ivDone

        val ivDone = ViewBindings.findChildViewById<View>(root, id) as AppCompatImageView?
        if (ivDone != null) {
            id = R.id.nativeAd
            val nativeAd = ViewBindings.findChildViewById<View>(root, id) as LoadingNativeAdSmallView?
            if (nativeAd != null) {
                id = R.id.rclvLanguage
                val rclvLanguage = ViewBindings.findChildViewById<View>(root, id) as RecyclerView?
                if (rclvLanguage != null) {
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<View>(root, id) as AppCompatTextView?
                    if (tvTitle != null) {
                        // The root is cast to ConstraintLayout, the type the generated binding's
                        // bind() takes.
                        val constraintLayout = root as ConstraintLayout
                        this.binding = DialogTranslateLanguageBinding.bind(constraintLayout)
                        setContentView(constraintLayout)
                        val viewBinding = this.binding
                        if (viewBinding != null) {
                            viewBinding.rclvLanguage.setAdapter(this.adapter)

                            // Moves the selection to the clicked language and refreshes both rows.
                            val onLanguageClick: (Language) -> Unit = { language ->
                                val currentList = this.adapter.getItems()
                                val existingSelected = currentList.find { it.isSelected }
                                var handled = false
                                if (existingSelected != null) {
                                    // handled records that some row was already selected, so the
                                    // fallback below runs only when none was.
                                    handled = true
                                    // Clicking the row that is already selected changes nothing.
                                    if (existingSelected != language) {
                                        existingSelected.isSelected = false
                                        language.isSelected = true
                                        // Both rows are refreshed so each redraws its new state,
                                        // e.g. picking index 4 while 1 was selected notifies 4 and
                                        // then 1.
                                        val newIndex = currentList.indexOf(language)
                                        this.adapter.notifyItemChanged(newIndex)
                                        val oldIndex = currentList.indexOf(existingSelected)
                                        this.adapter.notifyItemChanged(oldIndex)
                                    }
                                }
                                if (!handled) {
                                    // With no prior selection, only the clicked row is marked and
                                    // refreshed.
                                    language.isSelected = true
                                    val index = currentList.indexOf(language)
                                    this.adapter.notifyItemChanged(index)
                                }
                                Unit
                            }
                            this.adapter.onLanguageSelected = onLanguageClick

                            // Each name becomes a Language with an empty label and icon -1. Only a
                            // name equal to currentLanguage starts selected, so an unlisted
                            // current language leaves every row unselected.
                            val languageNames = SupportedLanguages.names
                            val mappedList = languageNames.map { name ->
                                val label = ""
                                val iconRes = -1
                                val isSelected = name == this.currentLanguage
                                Language(name, label, iconRes, isSelected)
                            }
                            val languageList = mappedList.toArrayList()
                            this.adapter.setItems(languageList)
                            viewBinding.ivDone.setOnClickListener(LanguageDoneClickListener(this, 2))
                        }
                        val context = getContext()
                        // The remote flag and ad unit go to the loader. Readiness is handled by a
                        // binder built with this dialog, and errors go to a second handler also
                        // built with it.
                        val enableNativeTranslate = RemoteConfigManager.instance.adConfig.enableNativeTranslate
                        val translateAd = "ca-app-pub-0000000000000000/0000000000"
                        val readyHandler = LanguageNativeAdBinder(this)
                        val errorHandler = HideViewLambda(this)
                        NativeAdLoader.loadNativeAd(context, enableNativeTranslate, translateAd, readyHandler, errorHandler)
                        return
                    }
                }
            }
        }
        // Reached only when a required view is missing. The message gives the resource name of the
        // id that failed.
        val missingName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingName")
    }
}
