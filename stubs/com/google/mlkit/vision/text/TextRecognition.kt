// Stand-in for ML Kit text recognition, whose recognizer is an Android-only native library (it links Android's
// liblog, libandroid, libjnigraphics and GLES, so the host JVM under Robolectric cannot load it): the bitmap is read
// by Tesseract through tess4j instead, with Debian's tesseract-ocr and tesseract-ocr-eng. The English data is looked
// for in the folder TESSDATA_PREFIX names, else in /usr/share/tesseract-ocr/<version>/tessdata. Recognition runs on a
// background thread; the Task reports the text blocks found, or the failure.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel
import net.sourceforge.tess4j.Tesseract

object TextRecognition {
    /**
     * The options are ignored: every client is the one English Tesseract recognizer.
     */
    @JvmStatic fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TesseractRecognizer
}

interface TextRecognizerOptionsInterface

interface TextRecognizer {
    fun process(image: InputImage): Task<Text>
}

class Text internal constructor(val textBlocks: List<TextBlock>) {
    class TextBlock internal constructor(val text: String)
}

private object TesseractRecognizer : TextRecognizer {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "text-recognition").apply { isDaemon = true } }

    override fun process(image: InputImage): Task<Text> =
        Tasks.call(executor) { recognize(upright(toBufferedImage(image.bitmap), image.rotationDegrees)) }

    private fun recognize(image: BufferedImage): Text {
        val tesseract = Tesseract().apply {
            setDatapath(tessdata())
            setLanguage("eng")
        }
        val blocks = tesseract.getWords(image, TessPageIteratorLevel.RIL_BLOCK)
            .map { block -> block.text.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n") }
            .filter { it.isNotEmpty() }
        return Text(blocks.map { Text.TextBlock(it) })
    }

    /** The bitmap's pixels laid over white, as Tesseract reads no transparency. */
    private fun toBufferedImage(bitmap: Bitmap): BufferedImage {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) pixels[i] = overWhite(pixels[i])
        return BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, width, height, pixels, 0, width) }
    }

    /** The picture turned clockwise by [degrees], which undoes a counter-clockwise turn of as much. */
    private fun upright(image: BufferedImage, degrees: Int): BufferedImage {
        if (degrees == 0) return image
        val sideways = degrees % 180 != 0
        val width = if (sideways) image.height else image.width
        val height = if (sideways) image.width else image.height
        return BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run {
                translate(width / 2.0, height / 2.0)
                rotate(Math.toRadians(degrees.toDouble()))
                translate(-image.width / 2.0, -image.height / 2.0)
                drawImage(image, 0, 0, null)
                dispose()
            }
        }
    }

    private fun overWhite(argb: Int): Int {
        val alpha = argb ushr 24
        fun channel(shift: Int) = ((argb shr shift and 0xff) * alpha + 255 * (255 - alpha)) / 255 shl shift
        return channel(16) or channel(8) or channel(0)
    }

    private fun tessdata(): String {
        val installed = File("/usr/share/tesseract-ocr").listFiles().orEmpty().sortedDescending().map { File(it, "tessdata") }
        val folders = listOfNotNull(System.getenv("TESSDATA_PREFIX")?.let(::File)) + installed
        return folders.firstOrNull { File(it, "eng.traineddata").isFile }?.path
            ?: throw IllegalStateException("No Tesseract English data: install tesseract-ocr-eng or set TESSDATA_PREFIX")
    }
}
