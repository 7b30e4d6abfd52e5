package unnamed

import android.view.View
import androidx.camera.view.PreviewStreamStateObserver
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView

/**
 * Each override casts target to a different type. An instance serves only the interface that
 * matches the object it was built with, and any other call throws ClassCastException.
 */
internal class ForwardingListener(
    val target: Any,
) : PurchasesQueryListener,
    AppLovinSdk.SdkInitializationListener,
    MapFunction,
    ViewCommand,
    ViewUtils.OnApplyWindowInsetsListener {
    override fun onPurchasesQueried(
        billingResult: BillingResult,
        purchases: List<Purchase>,
    ) {
        (target as BillingManager).apply {
            // Response code 0 is the billing OK code; any other code leaves productIds and the
            // flag unchanged.
            if (billingResult.responseCode == 0) {
                // A purchase that has no product id adds an empty string.
                productIds.addAll(purchases.map { purchase ->
                    purchase.products.firstOrNull() ?: ""
                })
                // Owning any purchase at all counts as bought.
                buyInappEnabled = purchases.isNotEmpty()
                AppSettings.Companion.getInstance().putBoolean("key_buy_inapp", buyInappEnabled)
                buyInappEnabled.toString()
            }
        }
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        (target as AdFragment).run {
            val adUnitId = getMaxAdUnitId()
            val activity: FragmentActivity = requireActivity()
            MaxAdManager(adUnitId, activity).also { maxAdManager = it }.createAd()
        }
    }

    /**
     * The input is ignored. Every call reports STREAMING and returns null.
     */
    override fun apply(input: Any?): Any? {
        (target as PreviewStreamStateObserver).updatePreviewStreamState(PreviewView.StreamState.STREAMING)
        return null
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsWrapper,
        initialPadding: ViewUtils.RelativePadding,
    ): WindowInsetsWrapper = SearchView.a(target as SearchView, v, insets, initialPadding)

    override fun perform(
        v: View,
        arguments: ViewCommand.Arguments,
    ): Boolean = BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, v, arguments)
}
