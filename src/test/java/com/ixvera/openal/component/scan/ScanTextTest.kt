/*
 * Follows text recognition from a picture: the chat's camera button, the camera options dialog,
 * CameraActivity picking from the gallery, then CropPictureActivity cropping the picture and
 * reading its text. The flow ends back in ChatActivity with that text in the input. galleryPicture
 * draws the text lines into a PNG in the cache directory and hands it back as the picker result.
 * Native graphics mode makes the drawn pixels real, so recognition has text to read. Each test
 * installs a BillingManager and grants the camera permission, and aDeniedCameraPermissionIsSaid
 * revokes it.
 */
package com.ixvera.openal.component.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.component.chat.idleUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.BillingManager
import unnamed.CameraOptionsDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTextTest {

    @Before
    fun setUp() {
        BillingManager.instance = BillingManager(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** A picture of the lines [lines] in the gallery, as the picker hands it back. */
    private fun galleryPicture(vararg lines: String): Intent {
        // A 900×600 picture: line i is drawn at x 40 with baseline 180 + 300·i, so "HELLO SCAN"
        // sits at baseline 180 in the top half and "NOT THIS" at 480 in the bottom half.
        val bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            val paint = Paint().apply { textSize = 100f; color = Color.BLACK; isAntiAlias = true }
            lines.forEachIndexed { i, line -> drawText(line, 40f, 180f + 300f * i, paint) }
        }
        // The fixed name means each call overwrites the previous picture.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Intent().setData(Uri.fromFile(file))
    }

    /** Picks [picture] on the camera screen and crops it (whole, or its top half): the crop screen, text read. */
    private fun cropPicked(camera: CameraActivity, picture: Intent, whole: Boolean = true): CropPictureActivity {
        camera.binding.ivGallery.performClick()
        val pick = shadowOf(camera).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Delivering the picker result makes the camera screen start the crop screen, which the
        // next line builds from that intent.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, picture)
        val crop = Robolectric.buildActivity(CropPictureActivity::class.java, shadowOf(camera).nextStartedActivity).setup().get()
        // The crop view loads the picture asynchronously; a non-null cropped image means
        // wholeImageRect is ready to read.
        idleUntil { crop.binding.cropView.getCroppedImage() != null }
        val full = crop.binding.cropView.wholeImageRect!!
        // The top-half crop covers rows 0 to height/2, which for the 600-pixel-high picture keeps
        // the first line and drops the second.
        if (!whole) crop.binding.cropView.cropRect = Rect(0, 0, full.width(), full.height() / 2)
        crop.binding.ivDone.performClick()
        return crop
    }

    @Test
    fun thePickedPicturesTextGoesIntoTheChatBox() {
        val chatScreen = Robolectric.buildActivity(ChatActivity::class.java).setup()
        val chat = chatScreen.get()
        chat.binding.ivCamera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = chat.supportFragmentManager.findFragmentByTag("camera") as CameraOptionsDialog
        dialog.requireView().findViewById<View>(R.id.button).performClick()
        val camera = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()

        val crop = cropPicked(camera, galleryPicture("HELLO SCAN", "NOT THIS"), whole = false)
        // Recognition ends by starting the chat; peek leaves the intent queued for the next line
        // to take.
        idleUntil { shadowOf(crop).peekNextStartedActivity() != null }
        val back = shadowOf(crop).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, back.component!!.className)
        // CLEAR_TOP with SINGLE_TOP returns to the existing chat, so newIntent hands the intent to
        // the same activity instance instead of building a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, back.flags)
        chatScreen.newIntent(back)
        // Only the top line's text arrives, and the comparison ignores whitespace around it.
        assertEquals("HELLO SCAN", chat.binding.layoutInput.inputBar.editText!!.text.toString().trim())

        chat.binding.ivCamera.performClick()
        // After a scan, the camera button starts CameraActivity straight away, without the options
        // dialog.
        assertEquals(CameraActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDeniedCameraPermissionIsSaid() {
        // This overrides the grant from setUp; the test then answers the camera screen's recorded
        // request with DENIED for every permission it asked for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val request = shadowOf(camera).lastRequestedPermission
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        assertEquals("Permission request denied", ShadowToast.getTextOfLatestToast())
        assertNull(camera.imageCapture)
    }

    @Test
    fun aPictureWithoutTextSaysSoAndStays() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // An empty line draws nothing, which leaves a blank white picture.
        val crop = cropPicked(camera, galleryPicture(""))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(crop.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast())
        // The crop screen stays put: it shows the no-text toast and starts nothing.
        assertNull(shadowOf(crop).nextStartedActivity)
    }
}
