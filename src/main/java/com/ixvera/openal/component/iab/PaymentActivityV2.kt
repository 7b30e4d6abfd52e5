/*
 * Shows a purchase screen for lifetime, monthly, weekly and free-trial products, above a feature
 * list that scrolls on its own. The view model loads product details. The observer writes each
 * product's formatted price into its card, then selects the first id in BillingManager's product
 * id list, or the lifetime id if that list is empty. selectPlan is the one place that records
 * selectedPlan, redraws the radio icons and card backgrounds, and keeps the free-trial switch and
 * card visibility in step. Pressing back opens HomeActivity first when the screen was launched
 * with the key_splash extra set to true.
 */
package com.ixvera.openal.component.iab

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import com.android.billingclient.api.ProductDetails
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.home.HomeActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import unnamed.BillingManager
import unnamed.CancelClickListener
import unnamed.FeatureListAdapter
import unnamed.RestoreClickListener
import unnamed.ClickDispatchListener
import com.ixvera.bah.openal.databinding.PaymentV2Binding

@AndroidEntryPoint
class PaymentActivityV2 : BaseAppActivity<PaymentV2Binding>() {

    private val featureAdapter: FeatureListAdapter = FeatureListAdapter()

    val viewModel by viewModels<PaymentViewModel>()
    /**
     * Holds the lifetime id before any product details arrive. Only selectPlan changes it, and it
     * accepts any string, including ids matched by no card.
     */
    var selectedPlan: String = "com.bah.lifetime"
        private set

    override fun createBinding(): PaymentV2Binding {
        return PaymentV2Binding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.TRANSPARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        setupScreen()
        // Turns off light status bar appearance so that icons are drawn light over the transparent
        // status bar colour set at the start of onCreate.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    override fun loadProducts() {
        viewModel.loadProducts()
    }

    override fun setupViews() {
        val rvFeatureList = viewBinding.recyclerView
        rvFeatureList.adapter = featureAdapter

        val features= arrayListOf(
            getString(R.string.feature_1),
            getString(R.string.feature_2),
            getString(R.string.feature_3),
            getString(R.string.feature_4),
            getString(R.string.feature_5),
            getString(R.string.feature_6)
        )
        // The six feature strings go to the adapter in the order listed.
        featureAdapter.addItems(features)
        rvFeatureList.autoscroll(16)

        // Plan selection
        viewBinding.v1.setOnClickListener(ClickDispatchListener(this, 0))
        viewBinding.v2.setOnClickListener { selectPlan("com.bah.month") }
        viewBinding.v3.setOnClickListener { selectPlan("com.bah.lifetime") }
        viewBinding.consFreeTrial.setOnClickListener(RestoreClickListener(this, 1))

        // Bottom buttons
        viewBinding.clBuyNow.setOnClickListener(CancelClickListener(this, 2))
        viewBinding.cancelVip.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.freeTrial.setOnClickListener(RestoreClickListener(this, 1))

        // Initialize free trial state from BillingManager
        viewBinding.switchFreeTrial.isChecked = BillingManager.instance!!.productIds.contains("com.banv.sub.freetrial")
        updateFreeTrialVisibility(BillingManager.instance!!.productIds.contains("com.banv.sub.freetrial"))
    }

    /**
     * Toggles v1 and consFreeTrial in opposite directions, so only one of them is visible at a
     * time. tvNoPayment always shares consFreeTrial's visibility.
     */
    private fun updateFreeTrialVisibility(hasFreeTrial: Boolean) {
        if (hasFreeTrial) {
            // If free trial exists, hide normal weekly plan and show free trial card
            viewBinding.v1.visibility = android.view.View.GONE
            viewBinding.consFreeTrial.visibility = android.view.View.VISIBLE
            viewBinding.tvNoPayment.visibility = android.view.View.VISIBLE
        } else {
            // If no free trial, show normal weekly plan and hide free trial card
            viewBinding.v1.visibility = android.view.View.VISIBLE
            viewBinding.consFreeTrial.visibility = android.view.View.GONE
            viewBinding.tvNoPayment.visibility = android.view.View.GONE
        }
    }

    /**
     * Marks the entry whose id equals plan and resets the other three. An id that matches no entry
     * leaves all four unselected but is still stored in selectedPlan. Example:
     * selectPlan("com.bah.month") gives rbYearBtn the selected icon and v2 the gradient
     * background, while the other buttons and views get the normal versions.
     */
    fun selectPlan(plan: String) {
        selectedPlan = plan
        val plans = listOf(
            Triple(
                "com.bah.lifetime",
                viewBinding.rbOneTimeBtn,
                viewBinding.v3
            ),
            Triple(
                "com.bah.month",
                viewBinding.rbYearBtn,
                viewBinding.v2
            ),
            Triple(
                "com.bah.chatweek",
                viewBinding.rbMonthBtn,
                viewBinding.v1
            ),
            Triple(
                "com.banv.sub.freetrial",
                viewBinding.rbFreeBtn,
                viewBinding.consFreeTrial
            )
        )
        for ((id, rBtn, root) in plans) {
            if (id == plan) {
                rBtn.setImageResource(R.drawable.ic_payment_selected)
                root.setBackgroundResource(R.drawable.bg_gradient_payment)
            } else {
                rBtn.setImageResource(R.drawable.ic_payment_unselected)
                root.setBackgroundResource(R.drawable.bg_gradient_payment_normal)
            }
        }
        // Sync free trial switch with selected product
        viewBinding.switchFreeTrial.isChecked = (plan == "com.banv.sub.freetrial")
        updateFreeTrialVisibility(viewBinding.switchFreeTrial.isChecked)
    }

    @SuppressLint("SetTextI18n")
    override fun observeProducts() {
        super.observeProducts()
        viewModel.subscriptionsLiveData.observe(this, Observer { listProductDetails: ArrayList<ProductDetails> ->
            listProductDetails.forEach { it.toString() }

            // Update UI elements with all product details in one pass
            listProductDetails.forEach {
                // Product ids not listed here are skipped. If a price lookup returns null, Kotlin
                // string templates write the text "null" before the slash.
                when (it.productId) {
                    "com.bah.lifetime" -> {
                        viewBinding.vipOneTimeRealprice.text =
                            "${it.oneTimePurchaseOfferDetails?.formattedPrice}/${getString(R.string.life_time)}"
                        viewBinding.v3.tag = "com.bah.lifetime"
                    }

                    "com.bah.month" -> {
                        // The monthly and weekly prices come from the first pricing phase of the
                        // first offer.
                        viewBinding.vipYearRealprice.text =
                            "${
                                it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                            }/${getString(R.string.monthly)}"
                        viewBinding.v2.tag = "com.bah.month"
                    }

                    "com.bah.chatweek" -> {
                        viewBinding.vipMonthRealprice.text =
                            "${
                                it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                            }/${getString(R.string.weekly)}"
                        viewBinding.v1.tag = "com.bah.chatweek"
                    }

                    "com.banv.sub.freetrial" -> {
                        // The free-trial price comes from the first phase of the last offer, not
                        // the first offer as for the other subscriptions.
                        viewBinding.tvFreetrialWeek.text =
                            "${
                                it.subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                            }/${getString(R.string.weekly)}"
                        // Show free trial card only if there is a free trial offer available
                        val hasFreeTrial = it.subscriptionOfferDetails?.any { offer ->
                            offer.pricingPhases.pricingPhaseList.any { phase -> phase.priceAmountMicros == 0L }
                        } ?: false
                        viewBinding.freeTrial.visibility = if (hasFreeTrial) {
                            android.view.View.VISIBLE
                        } else {
                            android.view.View.GONE
                        }
                    }
                }
            }
            // Runs on every emission of the product list. Each new list of product details selects
            // the first id in BillingManager's list again, replacing whatever plan selectPlan last
            // stored.
            selectPlan(BillingManager.instance!!.productIds.firstOrNull() ?: "com.bah.lifetime")
        })
    }

    override fun registerBackCallback() {
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true
		    ) {
		    override fun handleOnBackPressed() {
		        // The extra defaults to false when it is absent, so only launches that pass
		        // key_splash as true open HomeActivity. Both branches finish this activity.
		        if (intent.getBooleanExtra("key_splash", false)) {
		            startActivity(Intent(this@PaymentActivityV2, HomeActivity::class.java))
		            finish()
		        } else {
		            finish()
		        }
		    }
		})
    }

}
