package unnamed

import android.view.View

/** The language picker's done button (index 2): hands the selected language to the dialog's callback and closes it. */
class LanguageDoneClickListener(private val dialog: LanguageDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Takes the first selected item; with none, the callback is skipped but the dialog still
        // closes.
        val selected = dialog.adapter.getItems().find { it.isSelected }
        if (selected != null) {
            dialog.onLanguageSelected?.invoke(selected.country)
        }
        dialog.dismiss()
    }
}
