/*
 * Shows one explore item taken from the launching intent, lets the user type a description, and
 * turns that text into a prompt for MoreResultActivity. The generate button stays disabled until
 * the description has text. A tap on it runs onGenerateClicked, which may first show a rewarded ad
 * from the application's ad manager or from RewardAdHelper, depending on remote config. When the
 * ad is dismissed, or at once if no ad is ready, openResult builds the prompt and starts the
 * result screen. The nested handler classes keep a reference to the activity and reach back into
 * its binding and methods.
 */
package com.ixvera.openal.component.moredetail

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.domain.layer.ExploreMode
import com.ixvera.openal.domain.layer.ExploreModel
import com.google.android.gms.ads.nativead.NativeAd
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActionClickListener
import unnamed.ActivityClickListener2
import unnamed.AppPreferences
import unnamed.BaseBindingActivity
import unnamed.TranslateLanguageClickListener
import unnamed.DismissListener
import com.ixvera.bah.openal.databinding.MoreDetailBinding
import unnamed.MoreDetailClickListener
import unnamed.MoreDetailPaymentAction
import unnamed.NativeAdLoader
import unnamed.PurchaseDialog
import unnamed.RemoteConfigManager
import unnamed.RewardAdHelper
import unnamed.SupportedLanguages
import unnamed.recordAdWatched
import unnamed.setReplyAbility

@AndroidEntryPoint
class MoreDetailActivity : BaseBindingActivity<MoreDetailActivity, MoreDetailBinding>() {
    
    override fun getContentRoot(): View = binding.blankView
    /**
     * Stays null unless the reward flag was on when initContent ran; onGenerateClicked compares
     * isReady() with true, so a null helper counts as not ready.
     */
    private var rewardAdHelper : RewardAdHelper?=null
    override fun inflateBinding(): MoreDetailBinding {
        return MoreDetailBinding.inflate(layoutInflater)
    }

    /**
     * Writes the chosen language name into mtvAppLanguageInfo, and openResult reads that same text
     * back into the translate style.
     */
    class LanguageTextSetter(private val binding: MoreDetailBinding) : (String) -> Unit {
        override fun invoke(selectedLanguage: String) {
            binding.mtvAppLanguageInfo.text = selectedLanguage
        }
    }

    override fun initContent() {
        // From API 33 this uses the typed getParcelableExtra; older versions use the untyped call
        // with a safe cast, so an extra of another type gives null instead of throwing. A null
        // body leaves the title and question empty.
        val body = intent?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("key_model", ExploreModel::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("key_model") as? ExploreModel
            }
        }

        binding.lblTitle.text = body?.let { model -> getString(model.title) }

        // hức năng nút generate
        setGenerateEnabled(false)
        binding.btnBack.setOnClickListener(ActivityClickListener2(this, 1))

        // hiển thị dữ liệu mặc định
        binding.tvTitle.text = body?.let { model -> getString(model.question) }
        // hiển thị ô Optional
        binding.llOptional.visibility =
            if (body?.optional == true) View.VISIBLE else View.GONE
        // Khởi tạo giá trị cho nút generate
        setGenerateEnabled(false)
        // Load form nhập thông tin
        val moreDetailTextWatcher = MoreDetailTextWatcher(binding,this);
        // The field starts empty, so the button stays disabled until the watcher sees the first
        // character.
        binding.inputDesc.addTextChangedListener(moreDetailTextWatcher)
        // khởi tạo ad
        val remoteConfig = RemoteConfigManager.instance
        // Comparing with true means a null flag counts as off; the ad is loaded here so it can be
        // ready by the time generate is tapped.
        if (remoteConfig.adConfig.applovinEnableRewardChat == true) {
            rewardAdHelper = RewardAdHelper(this)
            rewardAdHelper?.load()

        }
        val moreDetailClickListener=MoreDetailClickListener(this,binding,body)
        // Generate nội dung
        binding.tvCreate.setOnClickListener(moreDetailClickListener)
        // Nút chọn ngôn ngữ
        binding.mtvAppLanguageInfo.text = SupportedLanguages.names.firstOrNull()
        // The first supported language is the default; an empty list leaves the text null.
        binding.llLanguage.setOnClickListener(TranslateLanguageClickListener(2,binding,this))

        binding.inputClearBtn.setOnClickListener(ActionClickListener(3,binding,this))
        // Translate mode shows the language picker and hides the optional field, overriding the
        // visibility set from body.optional above.
        if(body?.exploreMode == ExploreMode.TRANSLATE.mode){
            binding.llTranslate.visibility = View.VISIBLE
            binding.llOptional.visibility = View.GONE
        }else{
            binding.llTranslate.visibility = View.GONE
        }
        NativeAdLoader.loadNativeAd(
            this,
            remoteConfig.adConfig.enableNativeMore,
            "ca-app-pub-0000000000000000/0000000000",
            NativeAdLoadedHandler(this),
            NativeAdFailedHandler(this)
        )

    }
    /**
     * The button is dimmed to 40% opacity while disabled, so the user can see it cannot be tapped.
     */
    fun setGenerateEnabled(isEnabled: Boolean) {
        binding.tvCreate.isEnabled = isEnabled
        binding.tvCreate.alpha = if (isEnabled) 1f else 0.4f
    }
    /**
     * In translate mode both templates are formatted separately and joined with a newline: prompt
     * "Translate: %s" with "hola" and style "Into %s" with "English" give "Translate: hola \nInto
     * English". In the other modes the style, filled with the optional text, is appended after a
     * space only when that field is not empty.
     */
    fun openResult(binding:MoreDetailBinding,body: ExploreModel?){
        val content:String
        if (body?.exploreMode == ExploreMode.TRANSLATE.mode) {
            val prompt = String.format(getString(body.prompt), binding.inputDesc.text.toString())
            val style = String.format(
                getString(body.style),
                binding.mtvAppLanguageInfo.text.toString()
            )
            content = "$prompt \n$style"
        }else{
            content = String.format(body?.let { getString(it.prompt) }.toString(),binding.inputDesc.text.toString())
                .let { promptFormatted ->
                    if (binding.edtOptional.text.isNullOrEmpty()) promptFormatted
                    else "$promptFormatted ${String.format(body?.let { getString(it.style) }.toString(), binding.edtOptional.text.toString())}"
                }
        }

        // Falls back to an empty header when no model came with the intent.
        val header = body?.let { getString(it.title) } ?: ""

        val intent = Intent(this, MoreResultActivity::class.java)
        intent.putExtra("key_prompt", content)
        intent.putExtra("key_header", header)
        startActivity(intent)
    }
    /**
     * The ad manager path is checked first, then the helper, and the result opens directly if
     * neither is ready. Each ad path returns early, so the result is opened only from the dismiss
     * callback and never twice.
     */
    fun onGenerateClicked(body: ExploreModel?){
        val adManager = RemoteConfigManager.instance
        if (adManager.adConfig.enableRewardChat) {
            val isReady = OpenALApplication.instance?.adManager?.isReady() ?: false
            if (isReady) {
                val bottomSheet = PurchaseDialog(this)
                bottomSheet.onPurchaseCallback = {
                    val callback = RewardDismissCallback(this, body)
                    OpenALApplication.instance?.adManager?.setDismissCallback(callback)
                    OpenALApplication.instance?.adManager?.show(this)
                }
                bottomSheet.onDismissCallback = MoreDetailPaymentAction(this)
                bottomSheet.show()
                return
            }
        }
        if(adManager.adConfig.applovinEnableRewardChat==true){
            if (rewardAdHelper?.isReady() == true) {
                rewardAdHelper?.show(object : DismissListener {
                    override fun onDismiss() {
                        // tự reload replygt
                        val storage = AppPreferences.getInstance()
                        // Resets the reply allowance to the configured free count, and records the
                        // watch only when daily tracking is on, the same steps as
                        // RewardDismissCallback.
                        storage.setReplyAbility(adManager.chatConfig.freeMessengerNumber)
                        if (adManager.appConfig.enableWatchAdInDay) {
                            AppPreferences.getInstance().recordAdWatched()
                        }
                        openResult(binding,body)
                    }
                })
                return
            }

        }
        openResult(binding,body)
        return
    }

    /** After the AdMob rewarded ad: grants the free replies, as the AppLovin path does, and opens the result. */
    class RewardDismissCallback(private val activity: MoreDetailActivity, private val body: ExploreModel?) : () -> Unit {
        override fun invoke() {
            val adManager = RemoteConfigManager.instance
            AppPreferences.getInstance().setReplyAbility(adManager.chatConfig.freeMessengerNumber)
            if (adManager.appConfig.enableWatchAdInDay) {
                AppPreferences.getInstance().recordAdWatched()
            }
            activity.openResult(activity.binding, body)
        }
    }

    /** Shows the loaded native ad. */
    class NativeAdLoadedHandler(private val activity: MoreDetailActivity) : (NativeAd?) -> Unit {
        override fun invoke(ad: NativeAd?) {
            // A null ad returns early and leaves the ad view unchanged.
            activity.binding.nativeAd.setNativeAd(ad ?: return)
        }
    }

    /** Hides the ad place when no ad came. */
    class NativeAdFailedHandler(private val activity: MoreDetailActivity) : () -> Unit {
        override fun invoke() {
            activity.binding.nativeAd.visibility = View.GONE
        }
    }

    /**
     * Only onTextChanged acts: typing "abc" shows "3" and enables generate, and clearing the field
     * disables it again.
     */
    class MoreDetailTextWatcher(
        private val binding: MoreDetailBinding,
        private val activity: MoreDetailActivity
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.currentNumber.text = s?.length.toString()
            activity.setGenerateEnabled(!s.isNullOrEmpty())
        }
        override fun afterTextChanged(s: Editable?) {}
    }

}
