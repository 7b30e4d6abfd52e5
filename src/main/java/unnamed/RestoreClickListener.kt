/*
 * One click listener shared by several screens, where the constructor id decides both how owner is
 * cast and what the click does.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.ixvera.openal.component.chat.ChatActivity
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.iab.PaymentActivityV2
import com.ixvera.openal.component.uninstall.UninstallActivity
import com.ixvera.openal.domain.layer.ChatGPTModel

/**
 * id picks the action and fixes owner's type: ChatActivity, PaymentActivityV2, UninstallActivity,
 * or GenerateDialog for any other id.
 */
class RestoreClickListener(@JvmField val owner: Any, @JvmField val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.id) {
            0 -> {
                val main = this.owner as ChatActivity
                main.switchModel(ChatGPTModel.GPT_3_5)
            }
            1 -> {
                (this.owner as PaymentActivityV2).selectPlan("com.banv.sub.freetrial")
            }
            2 -> {
                val main = this.owner as UninstallActivity
                // A flag value of 1 opens PaymentActivity; any other value opens
                // PaymentActivityV2. Both receive key_splash set to true.
                if (AppConfigHolder.chatConfig.subscribeVersionEnable == 1)
                {
                    val intent = Intent(main, PaymentActivity::class.java).apply {
                        putExtra("key_splash", true)
                    }
                    main.startActivity(intent)
                }
                else
                {
                    val intent = Intent(main, PaymentActivityV2::class.java).apply {
                        putExtra("key_splash", true)
                    }
                    main.startActivity(intent)
                }
                // The uninstall screen finishes after launching payment, so back does not return
                // to it.
                main.finish()
            }
            else -> {
                val main = this.owner as GenerateDialog
                // onGenerate may be null; the dialog is dismissed either way.
                main.onGenerate?.invoke()
                main.dismiss()
            }
        }
    }
}
