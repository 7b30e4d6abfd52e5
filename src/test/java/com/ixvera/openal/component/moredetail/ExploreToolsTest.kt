/*
 * Exercises the explore tools end to end: from the explore tab of HomeActivity, to the
 * MoreDetailActivity form that builds a prompt, to MoreResultActivity, which writes text from the
 * server. It also covers the gate that decides whether the form may open the result once free
 * replies are used up. Each test points the app at the address from ApiServer.start() through the
 * openal.server system property and installs a fresh BillingManager. The config objects and
 * BillingManager.instance are restored afterwards because tests replace them. Results arrive off
 * the main thread, so waitUntil polls the UI while draining the main looper.
 */
package com.ixvera.openal.component.moredetail

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixvera.bah.openal.R
import com.ixvera.bah.openal.databinding.ItemLanguageBinding
import com.ixvera.openal.component.chat.assertReadable
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.domain.layer.ExploreMode
import com.ixvera.openal.domain.layer.ExploreModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.AppPreferences
import unnamed.BillingManager
import unnamed.ExploreFragment
import unnamed.LanguageDialog
import unnamed.WatchAdDialog
import unnamed.getRemainingCount
import unnamed.recordAdWatched
import unnamed.setReplyAbility

@RunWith(RobolectricTestRunner::class)
class ExploreToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Snapshots of the shared config for this test; restore writes them back so copies assigned in
     * one test don't reach the next.
     */
    private val appConfig = AppConfigHolder.appConfig
    private val artConfig = AppConfigHolder.artConfig
    /**
     * Its returned address is what setUp and restore write into openal.server.
     */
    private val server = standin.ApiServer.start()

    @Before
    fun setUp() {
        System.setProperty("openal.server", server)
        idle()
        // Each test gets its own BillingManager, and restore clears it, so the paid flag set in
        // aPaidUserGetsTheResultWithNoFreeRepliesLeft does not carry over.
        BillingManager.instance = BillingManager(app)
    }

    @After
    fun restore() {
        // Needed because aFailedRequestSaysSoAndLeavesTheActionsOn points the app at an
        // unreachable port.
        System.setProperty("openal.server", server)
        AppConfigHolder.appConfig = appConfig
        AppConfigHolder.artConfig = artConfig
        BillingManager.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks up to 50 times, draining the main looper before each check and sleeping 100 ms after
     * a miss, so a condition gets about 5 seconds before the test fails with "timed out";
     * background work keeps running during the sleeps.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(50) {
            idle()
            if (done()) return
            Thread.sleep(100)
        }
        fail("timed out")
    }

    /**
     * A text summary model with its prompt named explicitly, so summaryForm can open the form
     * without going through the explore tab.
     */
    private val summary = ExploreModel(R.string.feature_title_text, "text", R.string.feature_desc_text,
        R.string.feature_qes_suggest_text, R.drawable.icon_text_summary, R.color.bg_feature_text,
        ExploreMode.TEXT_SUMMARY.mode, prompt = R.string.feature_qes_request_text)

    /** The summary tool's form with a text typed, as the explore tab opens it. */
    private fun summaryForm(): MoreDetailActivity {
        val intent = Intent(app, MoreDetailActivity::class.java).putExtra("key_model", summary)
        return Robolectric.buildActivity(MoreDetailActivity::class.java, intent).setup().get().also {
            // The other tests show that the create button stays disabled while the input is empty,
            // so text is typed before any gate is tested.
            it.binding.inputDesc.setText("the water cycle")
            idle()
        }
    }

    /**
     * Opens the result screen directly with a finished prompt and header, skipping the form;
     * callers wait on the UI right after setup because the text arrives later.
     */
    private fun result(prompt: String): MoreResultActivity {
        val intent = Intent(app, MoreResultActivity::class.java).putExtra("key_prompt", prompt).putExtra("key_header", "Summary")
        return Robolectric.buildActivity(MoreResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun anExploreToolWritesTheTextOfThePromptItsFormBuilds() {
        // These art flags decide which explore list the art tab shows; with them, the first row
        // opens the e-mail form that the prompt and header checks below expect.
        AppConfigHolder.artConfig = artConfig.copy(enableNormalAI = true, disableArtV2 = false, enableUmagic = false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        home.viewBinding.bottomNavigator.selectedItemId = R.id.action_art
        idle()
        val explore = home.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single()
        explore.viewBinding.rclvExplore.getChildAt(0).performClick()
        idle()
        val toForm = shadowOf(home).nextStartedActivity
        assertEquals(MoreDetailActivity::class.java.name, toForm.component!!.className)

        // Building the form from the intent Home started passes on the same key_model extra that
        // the tapped row chose.
        val form = Robolectric.buildActivity(MoreDetailActivity::class.java, toForm).setup().get()
        assertFalse(form.binding.tvCreate.isEnabled)
        form.binding.inputDesc.setText("thanks to my team")
        form.binding.edtOptional.setText("friendly")
        assertTrue(form.binding.tvCreate.isEnabled)
        form.binding.tvCreate.performClick()
        val toResult = shadowOf(form).nextStartedActivity
        // The form joins the input and the optional style into this exact wording, so any change
        // to the template must be made here too.
        val prompt = "Write an e-mail about: thanks to my team in a friendly style"
        assertEquals(prompt, toResult.getStringExtra("key_prompt"))

        val result = Robolectric.buildActivity(MoreResultActivity::class.java, toResult).setup().get()
        assertEquals(form.getString(R.string.feature_title_email), result.binding.tvContent.text.toString())
        // Copy is enabled only once the text has arrived, which makes it the finished signal; the
        // reply contains the prompt in quotes, as the next line checks.
        waitUntil { result.binding.ivCopy.isEnabled }
        assertTrue(result.binding.resultText.text.contains("\"$prompt\""))
        // One generated text spends one free message, so the remaining count ends one below
        // freeMessengerNumber.
        assertEquals(AppConfigHolder.chatConfig.freeMessengerNumber - 1, AppPreferences.getInstance().getRemainingCount())
    }

    @Test
    fun theTranslateFormAsksForTheTargetLanguageAndCanBeCleared() {
        val translate = ExploreModel(R.string.feature_title_translate, "translate", R.string.feature_desc_translate,
            R.string.feature_qes_suggest_translate, R.drawable.icon_translate, R.color.bg_feature_translate,
            ExploreMode.TRANSLATE.mode, R.string.feature_style_language_1, R.string.feature_qes_request_translate)
        val intent = Intent(app, MoreDetailActivity::class.java).putExtra("key_model", translate)
        val form = Robolectric.buildActivity(MoreDetailActivity::class.java, intent).setup().get()
        // Translate shows no optional style row; llLanguage opens a LanguageDialog instead.
        assertEquals(View.GONE, form.binding.llOptional.visibility)
        form.binding.llLanguage.performClick()
        idle()
        // The dialog is taken as the latest one shown, and the French row is found by its visible
        // text among the attached rows.
        val picker = ShadowDialog.getLatestDialog() as LanguageDialog
        val rows = picker.binding!!.rclvLanguage
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { ItemLanguageBinding.bind(it).tvLanguage.text == "French" }.performClick()
        picker.binding!!.ivDone.performClick()
        assertFalse(picker.isShowing)
        assertEquals("French", form.binding.mtvAppLanguageInfo.text.toString())

        form.binding.inputDesc.setText("good morning")
        // Clearing the input disables create again, just as before any text was typed.
        form.binding.inputClearBtn.performClick()
        assertFalse(form.binding.tvCreate.isEnabled)
        form.binding.inputDesc.setText("good night")
        form.binding.tvCreate.performClick()
        // The space before the line break and the second sentence come from the translate
        // template; the target language is the one picked in the dialog.
        assertEquals("Translate this text: good night \nTranslate it into French.",
            shadowOf(form).nextStartedActivity.getStringExtra("key_prompt"))
    }

    @Test
    fun theTextCanBeWrittenAgainReadAloudAndCopied() {
        val result = result("Summarize: the water cycle")
        // Regenerate is enabled once the first text is done; clicking it disables copy until the
        // new text is in, which the second wait covers.
        waitUntil { result.binding.ivRegenerate.isEnabled }
        result.binding.ivRegenerate.performClick()
        assertFalse(result.binding.ivCopy.isEnabled)
        waitUntil { result.binding.ivRegenerate.isEnabled }
        val text = result.binding.resultText.text.toString()
        assertTrue(text.contains("Summarize: the water cycle"))

        result.binding.ivSpeak.performClick()
        // lastSpokenText is read from the shadow of the activity's textToSpeech, so speaking must
        // go through that instance.
        assertEquals(text, shadowOf(result.textToSpeech!!).lastSpokenText)
        result.binding.ivCopy.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the whole result text in the clipboard's first item.
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theRatePromptAfterATextOpensThePlayPageWhenPlayCannotReview() {
        val result = result("Summarize: the water cycle")
        // The rate prompt appears on its own after a text is written; its positive button, with no
        // in-app review available here, ends in the store page intent.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var opened: Intent? = null
        // The store page starts asynchronously, so the intent is polled, and the assignment inside
        // the lambda keeps the last value read.
        waitUntil { opened = shadowOf(result).nextStartedActivity; opened != null }
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvera.bah.openal", opened!!.dataString)
    }

    @Test
    fun aFailedRequestSaysSoAndLeavesTheActionsOn() {
        // Port 1 on the loopback address refuses connections, so the request fails; restore puts
        // the working address back.
        System.setProperty("openal.server", "http://127.0.0.1:1/")
        val result = result("Summarize: the water cycle")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(result.getString(R.string.generate_failed), ShadowToast.getTextOfLatestToast())
        // After a failure, regenerate stays enabled so the user can try again.
        assertTrue(result.binding.ivRegenerate.isEnabled)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withNoFreeRepliesLeftOnlyAnAdRewardOrTheFreeWindowOpensTheResult() {
        val prefs = AppPreferences.getInstance()
        // With zero replies left, the form is checked in turn against no reward, an ad reward, the
        // free-use window and the paywall.
        prefs.setReplyAbility(0)
        val noReward = summaryForm()
        noReward.binding.tvCreate.performClick()
        // Without a reward nothing starts and WatchAdDialog shows; its OK button finds no ad to
        // play here and says so in a toast.
        assertNull(shadowOf(noReward).nextStartedActivity)
        assertReadable(ShadowDialog.getLatestDialog() as WatchAdDialog)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertEquals(noReward.getString(R.string.no_ad_available), ShadowToast.getTextOfLatestToast())

        // A recorded ad watch lets the next form open the result.
        prefs.recordAdWatched()
        val rewarded = summaryForm()
        rewarded.binding.tvCreate.performClick()
        assertEquals(MoreResultActivity::class.java.name, shadowOf(rewarded).nextStartedActivity.component!!.className)

        // With ads per day turned off, a key_time_user_used of one hour ago still falls inside the
        // hoursFreeUsed window, so the result opens.
        AppConfigHolder.appConfig = appConfig.copy(enableWatchAdInDay = false)
        prefs.putLong(System.currentTimeMillis() - 3_600_000L, "key_time_user_used")
        val inWindow = summaryForm()
        inWindow.binding.tvCreate.performClick()
        assertEquals(MoreResultActivity::class.java.name, shadowOf(inWindow).nextStartedActivity.component!!.className)

        // Going back one hour past hoursFreeUsed ends the window; for a 24-hour window the stored
        // time is 25 × 3,600,000 = 90,000,000 ms ago. The paywall then opens with key_splash
        // false, and a toast asks the user to upgrade.
        prefs.putLong(System.currentTimeMillis() - (appConfig.hoursFreeUsed + 1) * 3_600_000L, "key_time_user_used")
        val afterWindow = summaryForm()
        afterWindow.binding.tvCreate.performClick()
        val paywall = shadowOf(afterWindow).nextStartedActivity
        assertEquals(PaymentActivityV2::class.java.name, paywall.component!!.className)
        assertFalse(paywall.getBooleanExtra("key_splash", true))
        assertEquals(afterWindow.getString(R.string.require_update_to_pro), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPaidUserGetsTheResultWithNoFreeRepliesLeft() {
        AppPreferences.getInstance().setReplyAbility(0)
        AppConfigHolder.appConfig = appConfig.copy(enableWatchAdInDay = false)
        // buyInappEnabled true on this test's BillingManager counts as paid, so the result opens
        // with no replies left and ads per day off.
        BillingManager.instance!!.buyInappEnabled = true
        val form = summaryForm()
        form.binding.tvCreate.performClick()
        assertEquals(MoreResultActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
    }
}
