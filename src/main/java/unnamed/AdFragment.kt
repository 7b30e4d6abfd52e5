/*
 * Base fragment that inflates a view binding, wires up views and listeners, and puts user actions
 * behind interstitial ads. onCreate skips all ad setup once BillingManager reports in-app purchase
 * enabled. Otherwise it starts loading an InterstitialAdLoader ad and initializes AppLovin with
 * MAX mediation when the subclass opts in through its unit ids and switches. showInterstitialThen
 * runs the caller's action in one of three ways: at once, after a loading dialog shows the loaded
 * interstitial, or when a MAX ad is dismissed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.applovin.sdk.AppLovinSdk
import com.ixvera.openal.base.OpenALApplication
import com.ixvera.openal.base.activity.BaseActivity

abstract class AdFragment<V : ViewBinding> : Fragment() {
    /**
     * While this is null or its ad is not ready, showInterstitialThen skips the MAX branch.
     */
    var maxAdManager: MaxAdManager? = null
    /**
     * Created in onCreate only for non-purchasers with a non-empty unit id and canShowInterstitial
     * true; otherwise null, and the loading-dialog path is never taken.
     */
    var interstitialManager: InterstitialAdLoader? = null
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: V

    protected open fun setupViews() {

    }

    protected open fun setupListeners() {

    }

    protected abstract fun inflateBinding(parent: ViewGroup?): V

    /**
     * Must be true, together with a non-empty maxAdUnitId, both for onCreate to initialize
     * AppLovin and for showInterstitialThen to use maxAdManager.
     */
    protected open fun useMaxAds(): Boolean {
        return false
    }

    protected open fun canShowInterstitial(): Boolean {
        return true
    }

    open val maxAdUnitId: String
        get() = ""

    /**
     * A host that is not a BaseActivity makes this a no-op, and any Throwable from logEvent is
     * swallowed.
     */
    protected fun trackEvent(eventName: String, itemID: String) {
        try {
            (activity as? BaseActivity<*>)?.logEvent(eventName, itemID, "", "")
        } catch (ignored: Throwable) {
        }
    }

    fun showToast(mes: String) {
        (activity as? BaseActivity<*>)?.let {
            Toast.makeText(it, mes, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With the empty default, onCreate creates no InterstitialAdLoader.
     */
    protected open val interstitialAdUnitId: String
        get() = ""
    protected open fun onAdClosed() {

    }

    protected open fun observeAdEvents() {
        // Bound to viewLifecycleOwner, so the observer goes away with the view. Each emission
        // while the view is active calls onAdClosed.
        OpenALApplication.purchaseSignal.observe(viewLifecycleOwner) {
            onAdClosed()
        }
    }

    // Shows an AdMob interstitial, or else an AppLovin MAX one, before running the action;
    // purchased users get the action right away
    fun showInterstitialThen(interstitialCoroutine: () -> Unit) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager(OpenALApplication.instance!!)
        }

        // Purchasers get the action immediately and never see an ad.
        if (BillingManager.instance!!.buyInappEnabled) {
            interstitialCoroutine.invoke()
            return
        }

        // A load is started if the ad is missing, but nothing waits for it. A still-null ad falls
        // through to the MAX branch or to running the action directly.
        interstitialManager?.run {
            if (interstitialAd == null) {
                loadAd()
            }
        }

        if (interstitialManager?.interstitialAd != null && canShowInterstitial()) {
            val loadADDialog = LoadAdDialogFragment()
            // The action is wrapped in FullScreenAdCallback, so it runs from the ad's callbacks
            // rather than from this dialog callback.
            loadADDialog.callback = {
                interstitialManager?.run {
                    interstitialAd?.fullScreenContentCallback = FullScreenAdCallback(
                        AdCallback(interstitialCoroutine),
                        this
                    )
                }

                OpenALApplication.appOpenBlocked = true
                loadADDialog.activity?.let {
                    // If the dialog has no activity, the ad is not shown and the action runs at
                    // once instead.
                    interstitialManager?.run {
                        interstitialAd?.show(it)
                        Unit
                    }
                } ?: run {
                    interstitialCoroutine.invoke()
                }
            }
            // requireActivity throws if the fragment is no longer attached.
            loadADDialog.showLoadAdDialog(requireActivity().supportFragmentManager)
        } else {
            if (maxAdManager?.isAdReady() == true && useMaxAds()) {
                (activity as? BaseActivity<*>)?.let {
                    // The host activity can suppress MAX ads. In that case control falls to the
                    // direct invoke below.
                    if (!it.suppressAds.value) {
                        maxAdManager?.run {
                            // Replaced on each call, so only the latest action runs on dismissal.
                            dismissListener = object : DismissListener {
                                override fun onDismiss() {
                                    interstitialCoroutine.invoke()
                                }
                            }
                            // Readiness is checked again. If the ad is no longer ready, the
                            // listener fires directly so the action still runs.
                            if (isAdReady()) {
                                interstitialAd?.showAd()
                            } else {
                                dismissListener?.onDismiss()
                            }
                        }

                        // Skips the fallback below, so the action runs once, through the listener.
                        return
                    }
                }
            }

            interstitialCoroutine.invoke()
        }
    }

    /**
     * Final, so subclasses cannot bypass the ad setup. They customize through the open hooks
     * instead.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager(OpenALApplication.instance!!)
        }
        // Purchasers return here, so interstitialManager stays null and AppLovin is not
        // initialized.
        if (BillingManager.instance!!.buyInappEnabled) return
        if (interstitialAdUnitId.isNotEmpty() && canShowInterstitial()) {
            interstitialManager =
                InterstitialAdLoader(requireContext(), interstitialAdUnitId, autoReload = true)
            interstitialManager?.loadAd()
        }

        if (maxAdUnitId.isNotEmpty() && useMaxAds()) {
            // The mediation provider is set before initializeSdk is called.
            AppLovinSdk.getInstance(requireContext()).mediationProvider = "max"
            AppLovinSdk.getInstance(requireContext()).initializeSdk(ForwardingListener(this))
        }
    }

    /** The fragments' view models come from their activity's Hilt factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is passed to inflateBinding as the parent.
        viewBinding = inflateBinding(container)
        return viewBinding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A clickable root consumes taps, so they do not reach views lying beneath this fragment's
        // layout.
        viewBinding.root.isClickable = true
        // Runs after the binding exists: views first, then listeners, then ad observation.
        setupViews()
        setupListeners()
        observeAdEvents()
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}

/** The app's fragments extend [AdFragment] under these names too. */
typealias BaseFragment<V> = AdFragment<V>
/**
 * Both aliases name the same type as AdFragment, not subclasses of it.
 */
typealias BaseBindingFragment<V> = AdFragment<V>
