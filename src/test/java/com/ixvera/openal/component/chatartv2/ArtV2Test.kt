/*
 * Robolectric tests of the art flow against a local API server. A prompt, style and ratio from the
 * home art tab lead to the generator, which draws the picture and hands it to the share screen.
 * The tests also cover sharing to apps, generating again for unpaid and paying users, a failed
 * request, and the art tab being hidden by the default config. Shared config in AppConfigHolder is
 * changed in setUp and put back in tearDown.
 */
package com.ixvera.openal.component.chatartv2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.generator.FullScreenActivity
import com.ixvera.openal.component.home.HomeActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.ArtImageAdapter
import unnamed.ArtV2Fragment
import unnamed.BillingManager
import unnamed.GenerateDialog
import unnamed.ImageFileUtils

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ArtV2Test {
    /**
     * Default configs kept so that tearDown can restore them for other tests.
     */
    private val defaultArt = AppConfigHolder.artConfig
    private val defaultStyles = AppConfigHolder.styleConfig
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val server = standin.ApiServer.start()
        System.setProperty("openal.server", server)
        // No billing manager, so the user counts as unpaid unless a test sets one.
        BillingManager.instance = null
        // Remote config that turns the art tab on (Umagic is on by default) and names the styles.
        AppConfigHolder.artConfig = defaultArt.copy(disableArtV2 = false, umagicHostImage = server + "images/")
        // The styles are listed by order, so tap position 1 in the style list is "oil".
        AppConfigHolder.styleConfig = """[{"styleId":"anime","iconUrl":"anime.png","desc":"Anime","order":1},""" +
            """{"styleId":"oil","iconUrl":"oil.png","desc":"Oil painting","order":2}]"""
        // Public pictures lie under external storage, as on a device (FileProvider's "Pictures/" root).
        ShadowEnvironment.setExternalStorageDirectory(ImageFileUtils.picturesDir.parentFile!!.toPath())
    }

    @After
    fun tearDown() {
        AppConfigHolder.artConfig = defaultArt
        AppConfigHolder.styleConfig = defaultStyles
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        // About 100 tries 50 ms apart, roughly five seconds, before the test fails.
        repeat(100) { if (what()) return; Thread.sleep(50); idle() }
        fail("timed out")
    }

    private fun RecyclerView.tap(position: Int) {
        // Rows appear only after the list is laid out, so the tap waits for the holder.
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun startGenerator(prompt: String): ArtGeneratorActivity {
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        // Opens the generator as the app does, then builds it from the captured intent.
        ArtGeneratorActivity.start(host, prompt, "anime", com.ixvera.openal.domain.layer.Ratio("1:1", 1, true))
        return Robolectric.buildActivity(ArtGeneratorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun startShare(): ShareArtActivity {
        val path = ImageFileUtils.newImagePath()
        // A small real PNG, so the share screen has a file behind key_path.
        File(path).outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, ShareArtActivity::class.java).putExtra("key_path", path)
        return Robolectric.buildActivity(ShareArtActivity::class.java, intent).setup().get()
    }

    private fun Activity.images() = findViewById<RecyclerView>(R.id.rvImages).adapter!!

    /**
     * The path of the picture the generator's list has selected; a new picture gives a new path.
     */
    private fun Activity.picture() = (images() as ArtImageAdapter).getSelectedPath()

    @Test
    fun promptStyleAndRatioMakeAPictureThatIsSharedToAnApp() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.action_art).performClick()
        idle()
        val art = home.supportFragmentManager.fragments.filterIsInstance<ArtV2Fragment>().single().requireView()
        art.findViewById<EditText>(R.id.inputDesc).setText("a castle")
        art.findViewById<RecyclerView>(R.id.rclvStyle).tap(1)
        // Ratio position 2 asks for 4:3.
        art.findViewById<RecyclerView>(R.id.rclvRatio).tap(2)
        art.findViewById<View>(R.id.tvCreate).performClick()
        idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("GenerateDialog") as GenerateDialog
        // An unpaid user goes through the generate dialog; its ad button starts the generator here
        // with no ad shown.
        dialog.requireView().findViewById<View>(R.id.btnWatchAd).performClick()
        idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals("oil", started.getStringExtra("key_style"))

        val generator = Robolectric.buildActivity(ArtGeneratorActivity::class.java, started).setup().get()
        val picture = generator.findViewById<ImageView>(R.id.imgArt)
        // The stand-in draws the picture in the ratio asked for: 4:3.
        waitFor { (picture.drawable as? BitmapDrawable)?.bitmap?.let { it.width * 3 == it.height * 4 } == true }
        generator.findViewById<View>(R.id.tvNext).performClick()
        var share: Intent? = null
        // Drains the started activities until the share screen's intent turns up.
        waitFor { share = generateSequence { shadowOf(generator).nextStartedActivity }.firstOrNull { it.component?.className == ShareArtActivity::class.java.name }; share != null }

        val shareScreen = Robolectric.buildActivity(ShareArtActivity::class.java, share).setup().get()
        shareScreen.findViewById<View>(R.id.llWhatsapp).performClick()
        val sent = shadowOf(shareScreen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        // The picture goes out as a content Uri in EXTRA_STREAM.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun aMissingAppOpensItsStorePageMoreOpensAChooserAndThePreviewGoesFullScreen() {
        val share = startShare()
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"))
        // Only the store page resolves; Facebook itself is not installed.
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        // With checks on, starting an intent that nothing resolves throws, so the Facebook button
        // must fall back to the store page.
        shadowOf(app).checkActivities(true)
        share.findViewById<View>(R.id.llFacebook).performClick()
        assertEquals(store.data, shadowOf(share).nextStartedActivity.data)
        // Checks turned off again so that the chooser and the full-screen intent can start.
        shadowOf(app).checkActivities(false)

        share.findViewById<View>(R.id.llMore).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).nextStartedActivity.action)
        share.findViewById<View>(R.id.ivPreview).performClick()
        val full = shadowOf(share).nextStartedActivity
        assertEquals(FullScreenActivity::class.java.name, full.component!!.className)
        // The full-screen view gets the same file path.
        assertEquals(share.imagePath, full.getStringExtra("key_path"))
    }

    @Test
    fun generateAgainAsksAnUnpaidUserAndDrawsTheEditedPromptForPro() {
        val generator = startGenerator("a castle")
        waitFor { generator.images().itemCount == 1 }
        generator.findViewById<View>(R.id.tvGenerate).performClick()
        idle()
        // An unpaid user is asked again through the dialog, and nothing is drawn.
        assertNotNull(generator.supportFragmentManager.findFragmentByTag("GenerateDialog"))

        // A paying user generates directly, with loading shown, and gets a different picture.
        BillingManager.instance = BillingManager(app).apply { buyInappEnabled = true }
        val firstPicture = generator.picture()
        generator.promptInput.setText("a castle at night")
        generator.findViewById<View>(R.id.tvGenerate).performClick()
        idle()
        assertEquals(View.VISIBLE, generator.findViewById<View>(R.id.llLoading).visibility)
        waitFor { generator.images().itemCount == 1 }
        assertNotEquals(firstPicture, generator.picture())
    }

    @Test
    fun aFailedRequestSaysSoAndNextGoesNowhere() {
        System.setProperty("openal.server", "http://127.0.0.1:1/")
        try {
            val generator = startGenerator("a castle")
            // The loading view goes away once the request fails.
            waitFor { generator.findViewById<View>(R.id.llLoading).visibility == View.GONE }
            assertEquals(generator.getString(R.string.generate_failed), ShadowToast.getTextOfLatestToast())
            generator.findViewById<View>(R.id.tvNext).performClick()
            // About a second for anything to start, and no screen with a component may start.
            repeat(20) { Thread.sleep(50); idle() }
            assertNull(generateSequence { shadowOf(generator).nextStartedActivity }.firstOrNull { it.component != null })
        } finally {
            // Restored even when an assertion fails, so later tests reach the server again.
            System.setProperty("openal.server", standin.ApiServer.start())
        }
    }

    @Test
    fun theDefaultArtConfigHidesTheArtTab() {
        // The unchanged default config must leave the art tab item hidden.
        AppConfigHolder.artConfig = defaultArt
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertFalse(home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigator).menu.findItem(R.id.action_art).isVisible)
    }
}
