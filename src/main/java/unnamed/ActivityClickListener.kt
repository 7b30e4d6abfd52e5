/*
 * Handles clicks for three screens, choosing the action by actionId and casting the host activity
 * to the screen that action expects, so a listener attached to the wrong activity throws
 * ClassCastException on click.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.View
import com.ixvera.bah.openal.R
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.chatartv2.ArtGeneratorActivity
import com.ixvera.openal.component.moredetail.MoreResultActivity
import com.ixvera.openal.component.setting.SettingActivity

class ActivityClickListener(
    private val activity: BaseActivity<*>,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0: start art generation, 1: read the result aloud, else: send feedback e-mail
        when (actionId) {
            0 -> {
                val artGeneratorActivity = activity as ArtGeneratorActivity
                // Generation is requested only when the prompt holds at least one character, so an
                // empty prompt makes the click do nothing.
                if (artGeneratorActivity.promptInput.text.length != 0) {
                    artGeneratorActivity.requestGeneration(
                        ArtGeneratorActivity.GenerateArtCallback(artGeneratorActivity)
                    )
                }
            }
            1 -> {
                val moreResultActivity = activity as MoreResultActivity
                // Speech in progress is stopped first, so the QUEUE_ADD call below starts the
                // result text at once rather than after the current utterance; a null textToSpeech
                // skips all of this.
                if (moreResultActivity.textToSpeech?.isSpeaking == true) {
                    moreResultActivity.textToSpeech?.stop()
                }
                moreResultActivity.textToSpeech?.speak(
                    moreResultActivity.binding.resultText.text.toString(),
                    TextToSpeech.QUEUE_ADD,
                    null,
                    ""
                )
            }
            else -> {
                val settingActivity = activity as SettingActivity
                // Any exception from building the intent or launching the chooser becomes a
                // failure result, which shows the no-email message instead of propagating.
                val result = runCatching {
                    val intent = Intent("android.intent.action.SENDTO")
                    intent.data = Uri.parse("mailto:" + AppConfigHolder.appConfig.feedBackEmail)
                    intent.putExtra("android.intent.extra.SUBJECT", settingActivity.getString(R.string.feedback))
                    settingActivity.startActivity(Intent.createChooser(intent, "Send Feedback"))
                }
                if (result.isFailure) {
                    val message = settingActivity.getString(R.string.no_email_install)
                    BaseActivity.showMessage(settingActivity, message)
                }
            }
        }
    }
}
