/*
 * Shows Language items as rows with their country text and a checked mark. It keeps the last list
 * passed to setItems and reports row taps through onLanguageSelected.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixvera.bah.openal.databinding.ItemLanguageBinding
import com.ixvera.openal.domain.layer.Language

class LanguageAdapter : BaseViewHolderAdapter() {
    var onLanguageSelected: ((Language) -> Unit)? = null

    private var languages: List<Language> = emptyList()

    fun getItems(): List<Language> = languages

    fun setItems(list: List<Language>) {
        // Kept so getItems returns exactly the list last set.
        languages = list
        submitList(list)
    }

    override fun onCreateBinding(parent: ViewGroup): ViewBinding =
        ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBindItem(
        holder: ViewBinding,
        item: Any?,
    ) {
        val binding = holder as ItemLanguageBinding
        // Any item that is not a Language throws here.
        val language = item as Language
        binding.tvLanguage.text = language.country
        binding.ivChecked.isChecked = language.isSelected
        binding.root.setOnClickListener {
            // With no listener set, taps are ignored.
            onLanguageSelected?.invoke(language)
        }
    }
}
