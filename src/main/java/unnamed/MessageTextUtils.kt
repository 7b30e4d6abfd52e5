package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.view.View

/** Puts [text] on the clipboard. */
fun DefaultLanguageProvider.copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "message" is only the clip's label; the text is what gets pasted.
    clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
}

/** The centre of [view] on the screen, where a message's reveal starts. */
fun DefaultLanguageProvider.getPoint(view: View): Point {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // Adds half the size to the top-left corner, e.g. (100,200) at 300x80 gives (250,240).
    return Point(location[0] + view.width / 2, location[1] + view.height / 2)
}
