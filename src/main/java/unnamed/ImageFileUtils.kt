/*
 * Builds timestamped PNG paths in a ChatBotAI folder under the public Pictures directory. It
 * creates the folder if it is missing, but it returns only the path and does not create the file.
 */
package unnamed

import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageFileUtils {

    val picturesDir =
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )

    fun newImagePath(): String {

        val folder = File(picturesDir, "ChatBotAI")

        if (!folder.exists()) folder.mkdirs()

        val time =
            SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.ENGLISH
            ).format(Date())

        // The millisecond suffix tells apart names created within the same second.
        val fileName = "${time}_${System.currentTimeMillis()}.png"

        return File(folder, fileName).absolutePath
    }
}
