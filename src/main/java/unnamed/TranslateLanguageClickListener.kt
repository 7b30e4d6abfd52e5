package unnamed

import android.view.View
import com.ixvera.bah.openal.databinding.MoreDetailBinding
import com.ixvera.openal.component.moredetail.MoreDetailActivity

/** The translate tool's language row (kind 2): opens the language picker, whose choice fills the row. */
class TranslateLanguageClickListener(
    private val kind: Int,
    private val binding: MoreDetailBinding,
    private val activity: MoreDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A new dialog on every tap, given the row's current text.
        val dialog = LanguageDialog(binding.mtvAppLanguageInfo.text.toString(), activity)
        // The setter is bound to this binding, so the chosen language is written into this row.
        dialog.onLanguageSelected = MoreDetailActivity.LanguageTextSetter(binding)
        dialog.show()
    }
}
