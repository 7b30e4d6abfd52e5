/*
 * Downloads uriStr into destFile on a background thread and calls the callback on the main thread
 * only when the copy looks complete. doInBackground calls downloadFile, whose true, false or null
 * result flows to onPostExecute. Each stage checks CrashShield first and hands any throw to it.
 */
package unnamed

import android.os.AsyncTask
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class ImageDownloadTask(private val uriStr: String, private val destFile: File, private val onSuccess: DownloadCallback) : AsyncTask<Any?, Any?, Any?>() {
    override fun doInBackground(vararg args: Any?): Any? {
        if (CrashShield.isObjectCrashing(this)) return null
        return try {
            // A failed cast of the arguments is caught below and yields null.
            @Suppress("UNCHECKED_CAST")
            downloadFile(*(args as Array<String>))
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
            null
        }
    }

    override fun onPostExecute(result: Any?) {
        if (CrashShield.isObjectCrashing(this)) return
        try {
            // A null result, from a CrashShield skip or a handled throw, fails this cast, so the
            // callback is not called.
            val success = result as Boolean
            if (CrashShield.isObjectCrashing(this)) return
            if (success) {
                try {
                    this.onSuccess.onDownloaded(destFile)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(this, e)
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    interface DownloadCallback {
        fun onDownloaded(file: File?)
    }

    fun downloadFile(vararg args: String): Boolean? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        } else {
            try {
                if (CrashShield.isObjectCrashing(this)) {
                    return null
                } else {
                    return try {
                        val rootUrl = URL(uriStr)
                        val ucon = rootUrl.openConnection()
                        // This is -1 when the server sends no length, and then any copied size
                        // passes the check below.
                        val lengthOfFile = ucon.contentLength
                        // The stream is read from the same connection that gave the length.
                        val stream = DataInputStream(ucon.inputStream)
                        val fos = try {
                            DataOutputStream(FileOutputStream(destFile))
                        } catch (e: Throwable) {
                            // If the output file cannot be opened, the input is closed before the
                            // exception goes on to the catch below, which returns false.
                            stream.close()
                            throw e
                        }
                        val copied = try {
                            stream.copyTo(fos)
                        } finally {
                            stream.close()
                            fos.flush()
                            fos.close()
                        }
                        // Example: a length of 1000 with 800 bytes copied gives false; a length of
                        // -1 gives true for any count.
                        !(lengthOfFile >= 0 && copied < lengthOfFile)
                    } catch (e: java.lang.Exception) {
                        false
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(this, e)
                return null
            }
        }
    }
}
