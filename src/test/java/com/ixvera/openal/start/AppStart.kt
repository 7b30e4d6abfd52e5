package com.ixvera.openal.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.ApiServer
import unnamed.AppPreferences

/**
 * README's start command (not one of the tests): with the stand-in API server up and the app pointed at it, boots the
 * app from the launcher activity the manifest names, lets time pass as the splash would, follows each activity the app
 * starts as the system would, then prints the screen that shows (its activity and visible texts) and writes a PNG of
 * it to target/start-screen.png.
 * With -Dopenal.later=true it is a later start: the first open (language choice) is already behind.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // Set before any activity is built, so the first screen already finds the server's
        // address.
        System.setProperty("openal.server", ApiServer.start())
        val app = RuntimeEnvironment.getApplication()
        // Must come before the launch so the splash sees the first open as done.
        if (System.getProperty("openal.later") == "true") AppPreferences.getInstance().putBoolean("key_first_open", false)
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown: Activity? = null
        // Follows starts until a screen starts nothing more. The last screen built is the one
        // reported.
        while (intent != null) {
            // Prints each hop with its extras, e.g. "key_splash=true", so the route can be read
            // back.
            println("start: ${intent.component!!.className} ${intent.extras?.keySet()?.associateWith { intent!!.extras!!.get(it) } ?: ""}")
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            shown = Robolectric.buildActivity(screen, intent).setup().get()
            // 15 s of looper time lets timed work such as the splash delay run before asking for
            // the next start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            intent = shadowOf(shown).nextStartedActivity
        }
        val root = shown!!.window.decorView
        println("screen: ${shown.javaClass.name}")
        visibleTexts(root).forEach { println("  text: $it") }
        // Sized to the decor view after setup's layout; the PNG matches what was measured.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: target/start-screen.png")
    }

    /**
     * Depth-first, so texts come in view order. Hidden views and their subtrees, and blank texts,
     * are left out.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
