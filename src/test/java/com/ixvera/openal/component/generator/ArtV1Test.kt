/*
 * Drives the home screen's art tab and the picture screen it opens through Robolectric. It checks
 * the free-picture counter, the ad, free-hours and upgrade gates, failure and retry, saving, full
 * screen, wallpaper and the gallery menu. setUp points the app at the address
 * standin.ApiServer.start() returns, clears the billing singleton and switches the art config to
 * art v1. tearDown puts both configs back, because they are shared by the whole process and a
 * changed one would carry into the next test. Robolectric records started intents without
 * launching them, so most tests read the next started intent from the shadow and build that
 * activity themselves, then poll with waitFor.
 */
package com.ixvera.openal.component.generator

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.component.chat.assertReadable
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.data.db.entities.DownloadItemDB
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppComponentImpl
import unnamed.AppConfigHolder
import unnamed.AppPreferences
import unnamed.ArtChatFragment
import unnamed.BillingManager
import unnamed.GenerateDialog
import unnamed.ImageFileUtils
import unnamed.recordAdWatched

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ArtV1Test.Wallpaper::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtV1Test {
    /**
     * Captured when the test instance is built, before setUp changes anything, so tearDown can
     * restore exactly these values.
     */
    private val defaultArt = AppConfigHolder.artConfig
    private val defaultApp = AppConfigHolder.appConfig
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks AppPreferences.getInstance() afresh instead of keeping the
     * instance from construction time.
     */
    private val prefs get() = AppPreferences.getInstance()

    @Before
    fun setUp() {
        // Set before any activity is built so the app's requests go to that address; the failure
        // test overrides it and sets it back in its finally block.
        System.setProperty("openal.server", standin.ApiServer.start())
        // Cleared so no BillingManager carries over from an earlier test; the upgrade test still
        // expects an instance to exist once the art tab is open.
        BillingManager.instance = null
        // The config that shows art v1 on the home screen: the art tab on, Umagic (art v2) off.
        AppConfigHolder.artConfig = defaultArt.copy(disableArtV2 = false, enableUmagic = false)
        // Public pictures lie under external storage, as on a device (FileProvider's "Pictures/" root).
        ShadowEnvironment.setExternalStorageDirectory(ImageFileUtils.picturesDir.parentFile!!.toPath())
    }

    @After
    fun tearDown() {
        AppConfigHolder.artConfig = defaultArt
        AppConfigHolder.appConfig = defaultApp
    }

    /**
     * The wallpaper service as the platform enforces it (Robolectric's own shadow needs an Android 16 class): setting
     * a bitmap takes the SET_WALLPAPER permission.
     */
    @Implements(WallpaperManager::class)
    class Wallpaper {
        /**
         * Reads the permissions the app's package requests and throws SecurityException if
         * SET_WALLPAPER is missing, so the wallpaper test also proves the manifest asks for it;
         * otherwise it only keeps the bitmap for the later assertion.
         */
        @Implementation
        fun setBitmap(bitmap: Bitmap?) {
            val app = RuntimeEnvironment.getApplication()
            // requestedPermissions can be null for a package that requests none, hence the orEmpty
            // below.
            val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            if (Manifest.permission.SET_WALLPAPER !in requested.orEmpty()) throw SecurityException("SET_WALLPAPER")
            Wallpaper.bitmap = bitmap
        }

        /**
         * Shared by every test in the class and never reset here, so only a test that has just set
         * a wallpaper should read it.
         */
        companion object { var bitmap: Bitmap? = null }
    }

    /**
     * Runs every task queued on the paused main looper, so clicks and posted UI updates take
     * effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Tries the check up to 100 times, sleeping 50 ms and draining the main looper between tries.
     * That gives background work about five seconds to post its result before the test fails, and
     * a true answer returns at once.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(100) { if (what()) return; Thread.sleep(50); idle() }
        fail("timed out")
    }

    private fun openArtTab(): ArtChatFragment {
        // setup() takes HomeActivity through create, start and resume so its navigator and
        // fragments exist before the click.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.action_art).performClick()
        idle()
        // single() fails the test unless the art tab produced exactly one ArtChatFragment.
        return home.supportFragmentManager.fragments.filterIsInstance<ArtChatFragment>().single()
    }

    /** Types [prompt] on the art tab and taps "create". */
    private fun create(art: ArtChatFragment, prompt: String = "a red fox") {
        art.requireView().findViewById<EditText>(R.id.inputDesc).setText(prompt)
        art.requireView().findViewById<View>(R.id.tvCreate).performClick()
        // The idle lets work posted by the click show its dialog or start its activity before the
        // caller checks.
        idle()
    }

    /**
     * Null when no GenerateDialog was shown, which the gate tests use to tell an offered picture
     * from a blocked one.
     */
    private fun generateDialog(art: ArtChatFragment) = art.parentFragmentManager.findFragmentByTag("GenerateDialog") as GenerateDialog?

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * Goes through PromptActivity.start from a bare host activity and builds the screen from the
     * intent that call started, so the test runs with exactly the extras start puts in.
     */
    private fun startPrompt(prompt: String): PromptActivity {
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        PromptActivity.start(host, prompt)
        return Robolectric.buildActivity(PromptActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    private fun PromptActivity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun promptMakesAPictureThatIsSavedToTheGallery() {
        val art = openArtTab()
        create(art)
        // Watching the ad from the generate dialog is what starts PromptActivity in this flow.
        generateDialog(art)!!.requireView().findViewById<View>(R.id.btnWatchAd).performClick()
        idle()
        val started = shadowOf(art.requireActivity()).nextStartedActivity
        assertEquals(PromptActivity::class.java.name, started.component!!.className)

        // Built from the recorded intent because Robolectric does not launch started activities by
        // itself.
        val prompt = Robolectric.buildActivity(PromptActivity::class.java, started).setup().get()
        waitFor { prompt.shows(R.id.ivOutput) }
        // The counter under key_art_remaining_messenger goes from its default 0 to 1 once a
        // picture is made; the failure test checks that a failed one leaves it at 0.
        assertEquals(1, prefs.getInt(0, "key_art_remaining_messenger"))

        prompt.findViewById<View>(R.id.tvSave).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.saved_to_gallery), dialogText(R.id.tvMessage))
        assertReadable(ShadowDialog.getLatestDialog())
        val gallery = art.requireView().findViewById<RecyclerView>(R.id.rvGallery)
        // Saving also puts the picture in the art tab's gallery, and the gallery section shows
        // once it has an item.
        waitFor { gallery.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, art.requireView().findViewById<View>(R.id.llGallery).visibility)
    }

    @Test
    fun usedUpFreePicturesAskAnUnpaidUserToUpgrade() {
        // Setting the counter to freeArtNumber uses up every free picture, so create must show the
        // limit dialog instead of the generate dialog.
        prefs.putInt(AppConfigHolder.artConfig.freeArtNumber, "key_art_remaining_messenger")
        val art = openArtTab()
        create(art)
        assertEquals(null, generateDialog(art))
        assertEquals(app.getString(R.string.limit_art_title), dialogText(R.id.lblTitle))
        assertReadable(ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpgrade).performClick()
        assertEquals(PaymentActivityV2::class.java.name, shadowOf(art.requireActivity()).nextStartedActivity.component!!.className)

        // A Pro user goes straight to the picture.
        BillingManager.instance!!.buyInappEnabled = true
        // With buyInappEnabled on, create skips both dialogs and starts PromptActivity directly,
        // passing the typed prompt in key_prompt.
        create(art, "a blue owl")
        val started = shadowOf(art.requireActivity()).nextStartedActivity
        assertEquals(PromptActivity::class.java.name, started.component!!.className)
        assertEquals("a blue owl", started.getStringExtra("key_prompt"))
    }

    @Test
    fun watchAdModeOffersAnAdUntilOneWasWatchedToday() {
        // enableArtFreeChat switches the gate to watching an ad; with no ad recorded today, create
        // shows the watch-ad message.
        AppConfigHolder.artConfig = AppConfigHolder.artConfig.copy(enableArtFreeChat = true)
        val art = openArtTab()
        create(art)
        assertEquals(null, generateDialog(art))
        assertEquals(app.getString(R.string.watch_ad_desc), dialogText(R.id.tvMessage))

        // Once an ad is recorded, the same tap reaches the generate dialog.
        prefs.recordAdWatched()
        create(art)
        assertNotNull(generateDialog(art))
    }

    @Test
    fun freeHoursModeSendsToThePaywallOnceTheyAreOver() {
        AppConfigHolder.artConfig = AppConfigHolder.artConfig.copy(enableArtFreeChat = true)
        // With watching ads in a day turned off, the gate falls back to free hours.
        AppConfigHolder.appConfig = defaultApp.copy(enableWatchAdInDay = false)
        // Stores a start time hoursFreeUsed + 1 hours ago (for hoursFreeUsed = 3, that is 4 × 3
        // 600 000 ms back), so the free window is over and create toasts and opens the paywall.
        prefs.putLong(System.currentTimeMillis() - (defaultApp.hoursFreeUsed + 1) * 3600_000L, "key_time_user_used")
        val art = openArtTab()
        create(art)
        assertEquals(app.getString(R.string.require_update_to_pro), ShadowToast.getTextOfLatestToast())
        assertEquals(PaymentActivityV2::class.java.name, shadowOf(art.requireActivity()).nextStartedActivity.component!!.className)

        // A start time of now puts the user back inside the free window.
        prefs.putLong(System.currentTimeMillis(), "key_time_user_used")
        create(art)
        assertNotNull(generateDialog(art))
    }

    @Test
    fun aFailedPictureShowsTheFailViewUncountedAndRetryTriesAgain() {
        // A server that hangs up on every request, after a wait while [hold] is set: the retry then can't fail at once.
        val server = ServerSocket(0)
        // While hold is true, each accepted connection stays open. Once it is false, the use block
        // closes the socket, so the client sees the connection dropped with no response.
        val hold = AtomicBoolean(false)
        thread(isDaemon = true) {
            // runCatching ends the accept loop quietly when server.close() in the finally block
            // makes accept throw.
            runCatching { while (true) server.accept().use { while (hold.get()) Thread.sleep(10) } }
        }
        // ServerSocket(0) took a free port from the system; the app is pointed at it for this test
        // only.
        System.setProperty("openal.server", "http://127.0.0.1:${server.localPort}/")
        try {
            val prompt = startPrompt("a red fox")
            waitFor { prompt.shows(R.id.llFail) }
            assertFalse(prompt.shows(R.id.llLoading))
            // Holding the connection keeps the retried request pending, so the loading view can be
            // checked right after the tap.
            hold.set(true)
            prompt.findViewById<View>(R.id.tvRetry).performClick()
            assertTrue(prompt.shows(R.id.llLoading))
            // Releasing it lets the retry fail just as the first attempt did.
            hold.set(false)
            waitFor { prompt.shows(R.id.llFail) }
            // Failed attempts do not count, so the picture counter stays at 0.
            assertEquals(0, prefs.getInt(0, "key_art_remaining_messenger"))
        } finally {
            server.close()
            // Restores the usual server address even when an assertion above throws.
            System.setProperty("openal.server", standin.ApiServer.start())
        }
    }

    @Test
    fun thePictureGoesFullScreenAndBecomesTheWallpaper() {
        val prompt = startPrompt("a green frog")
        waitFor { prompt.shows(R.id.ivOutput) }
        prompt.findViewById<View>(R.id.ivArt).performClick()
        val full = shadowOf(prompt).nextStartedActivity
        assertEquals(FullScreenActivity::class.java.name, full.component!!.className)
        // The full-screen intent carries the same file path the view model holds as its result.
        assertEquals(prompt.viewModel.pathResult!!.getOrNull(), full.getStringExtra("key_path"))

        prompt.findViewById<View>(R.id.tvWallpaper).performClick()
        assertEquals(app.getString(R.string.set_wallpaper_confirm), dialogText(R.id.tvMessage))
        assertReadable(ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        // Confirming runs the shadowed setBitmap above, after which the latest dialog's message
        // becomes the wallpaper_set text.
        waitFor { dialogText(R.id.tvMessage) == app.getString(R.string.wallpaper_set) }
        assertReadable(ShadowDialog.getLatestDialog())
        // The bitmap handed to setBitmap is the one the view model's bitmapEvent holds.
        assertEquals(prompt.viewModel.bitmapEvent.value, Wallpaper.bitmap)
    }

    @Test
    fun galleryMenuSharesOpensFullScreenAndDeletes() {
        val path = ImageFileUtils.newImagePath()
        // Writes an 8 × 8 PNG so the gallery has a real file to show, share and delete.
        File(path).outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val component = (app as OpenALApplication).generatedComponent() as AppComponentImpl
        // Inserted on a worker thread and joined, so the row pairing id "1" with the file exists
        // before the art tab loads its gallery.
        Thread { AppComponentImpl.provideGalleryLocalService(component).insert(DownloadItemDB("1", path)) }.apply { start(); join() }
        val art = openArtTab()
        val gallery = art.requireView().findViewById<RecyclerView>(R.id.rvGallery)
        waitFor { gallery.findViewHolderForAdapterPosition(0) != null }
        // Opens the first row's menu and taps one entry in it; the popup is found through the
        // application shadow's latest popup window.
        fun menu(item: Int) {
            gallery.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivMenu).performClick()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            idle()
        }

        menu(R.id.tvShare)
        val chooser = shadowOf(art.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

        menu(R.id.tvFullScreen)
        val full = shadowOf(art.requireActivity()).nextStartedActivity
        assertEquals(FullScreenActivity::class.java.name, full.component!!.className)
        assertEquals(path, full.getStringExtra("key_path"))

        // Deleting removes the row, hides the gallery section and removes the file from disk.
        menu(R.id.tvDelete)
        waitFor { gallery.adapter!!.itemCount == 0 }
        assertEquals(View.GONE, art.requireView().findViewById<View>(R.id.llGallery).visibility)
        assertFalse(File(path).exists())
    }
}
