package unnamed

import android.media.MediaScannerConnection
import android.net.Uri

/** Told when the media store has indexed a saved picture; nothing follows from it. */
class MediaScanCallback : MediaScannerConnection.OnScanCompletedListener {
    /**
     * The path and uri may be null; both are ignored.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
