/*
 * Shows a paywall with up to four plans (week, month, year, lifetime) and buys the selected one
 * through the view model. On start, products are requested and each matching product fills its
 * price row, shows it and checks its radio button. Continue maps the checked radio to a product id
 * and launches the purchase with a PurchaseCallback, which sends successful purchases to token
 * verification. Sale badges come from AppConfigHolder.appConfig. Back behaviour depends on the
 * "key_splash" extra set by start.
 */
package com.ixvera.openal.component.iab

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.home.HomeActivity
import com.ixvera.openal.domain.layer.IABFeature
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AppConfigHolder
import unnamed.FeatureAdapter
import com.ixvera.bah.openal.databinding.PaymentBinding
import unnamed.PurchaseListener
import unnamed.WeeklyPlanClickListener

@AndroidEntryPoint
class PaymentActivity : Hilt_PaymentActivity<PaymentBinding>() {

    private val viewModel: PaymentViewModel by viewModels()
    private val featureAdapter = FeatureAdapter()

    companion object PaymentLauncher {
        // Opens the paywall version chosen by the remote subscribe config
        fun start(context: Context?, fromSplash: Boolean) {

            // Only exactly 1 opens this screen; any other value opens PaymentActivityV2. Both
            // intents carry the same "key_splash" extra, and a null context starts nothing.
            if (AppConfigHolder.chatConfig.subscribeVersionEnable == 1) {
                context?.startActivity(
                    Intent(
                        context,
                        PaymentActivity::class.java
                    ).apply {
                        putExtra("key_splash", fromSplash)
                    }
                )
            } else {
                context?.startActivity(
                    Intent(
                        context,
                        PaymentActivityV2::class.java
                    ).apply {
                        putExtra("key_splash", fromSplash)
                    }
                )
            }

        }
    }

    override fun startCollecting() {
        // Products are requested before the payment delay is started.
        viewModel.loadProducts()
        viewModel.startPaymentDelay()
    }

    override fun observeViewModel() = with(binding) {
        // Each block checks its radio and selectRadio unchecks the rest, so the last matching
        // block wins. For example, a list with month and lifetime ends with month checked, and
        // week is checked whenever it is present. Products with other ids are ignored here.
        viewModel.subscriptionsLiveData.observe(this@PaymentActivity) { list ->
            list.firstOrNull { it.productId == "com.bah.lifetime" }?.let {
                mtvLifePrice.text = it.oneTimePurchaseOfferDetails?.formattedPrice
                constLifeTime.visibility = View.VISIBLE
                selectRadio(rbtCheckLife)
            }

            list.firstOrNull { it.productId == "com.bah.yeah" }?.let {
                mtvYeahPrice.text = it.getFirstPhasePrice()
                constYeah.visibility = View.VISIBLE
                selectRadio(rbtCheckYeah)
            }

            list.firstOrNull { it.productId == "com.bah.month" }?.let {
                mtvMonthPrice.text = it.getFirstPhasePrice()
                constMonth.visibility = View.VISIBLE
                selectRadio(rbtCheckMonth)
            }

            list.firstOrNull { it.productId == "com.bah.chatweek" }?.let {
                mtvWeekPrice.text = it.getFirstPhasePrice()
                constWeek.visibility = View.VISIBLE
                selectRadio(rbtCheckWeek)
            }

            // Any non-empty list enables Continue, even if none of the four ids matched.
            btnContinueV4.isEnabled = list.isNotEmpty()
        }

        // The event's value is ignored; any emission shows the close button.
        viewModel.purchaseEvent.observe(this@PaymentActivity) {
            ivClose.visibility = View.VISIBLE
        }
    }

    override fun setupViews() = with(binding) {
        rvFeatures.adapter = featureAdapter
        // Titles and descriptions are paired by index, so the description array must have at least
        // as many entries as the title array or descriptions[index] throws. Extra descriptions are
        // dropped.
        val titles = resources.getStringArray(R.array.iab_title)
        val descriptions = resources.getStringArray(R.array.iab_des)
        val features = titles
            .mapIndexed { index, title ->
                IABFeature(title, descriptions[index])
            }
        featureAdapter.submitList(features)
        // Close goes through the dispatcher so it follows the same rule as the system back button.
        ivClose.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        setClick()
    }

    override fun handleBackPress() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When opened from the splash, back opens HomeActivity and finishes this screen.
                // Otherwise the callback disables itself and re-dispatches so the default handling
                // runs. Without isEnabled = false the call would come straight back into this
                // callback.
                if (intent.getBooleanExtra("key_splash", false)) {
                    startActivity(
                        Intent(
                            this@PaymentActivity,
                            HomeActivity::class.java
                        )
                    )
                    finish()
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }


    /**
     * Maps store outcomes to log events. A failed onPurchased is logged as "userCancel", the same
     * as onUserCancel.
     */
    private inner class PurchaseCallback : PurchaseListener {
        override fun onItemAlreadyOwned() {
            logEvent("onItemAlreadyOwned", "onItemAlreadyOwned")
        }

        override fun onPurchased(
            success: Boolean,
            purchase: Purchase,
        ) {
            // Verification is started on the UI thread whichever thread reports the result.
            runOnUiThread {
                if (success) {
                    viewModel.verifyToken(purchase)
                } else {
                    logEvent("userCancel", "userCancel")
                }
            }
        }

        override fun onUserCancel() {
            logEvent("userCancel", "userCancel")
        }

        override fun onError() {
            logEvent("storeError", "storeError")
        }
    }

    /**
     * Sets every one of the four radios to whether it is the given button, so at most one stays
     * checked.
     */
    internal fun selectRadio(radio: RadioButton) = with(binding) {
        arrayListOf(rbtCheckWeek, rbtCheckMonth, rbtCheckYeah, rbtCheckLife)
            .forEach { it.isChecked = it == radio }
    }

    /**
     * Takes the first pricing phase of the first subscription offer. It yields null for a product
     * with no subscription offers, which leaves the price text empty.
     */
    private fun ProductDetails.getFirstPhasePrice(): String? {
        return subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar colour and window flags are set before initialize() runs.
        setStatusBarColor(Color.TRANSPARENT)
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        }
        initialize()


    }

    override fun createBinding(): PaymentBinding {
        return PaymentBinding.inflate(layoutInflater)
    }


    private fun setClick() {
        binding.rbtCheckWeek.setOnClickListener {
            selectRadio(binding.rbtCheckWeek)
        }


        binding.rbtCheckMonth.setOnClickListener {
            selectRadio(binding.rbtCheckMonth)
        }
        binding.rbtCheckYeah.setOnClickListener {
            selectRadio(binding.rbtCheckYeah)
        }

        binding.rbtCheckLife.setOnClickListener {
            selectRadio(binding.rbtCheckLife)
        }


        // The week row uses WeeklyPlanClickListener, while the other rows select their radio
        // directly.
        binding.vWeekProduct.setOnClickListener(WeeklyPlanClickListener(this, binding))
        binding.vBgMonthProduct.setOnClickListener {
            selectRadio(binding.rbtCheckMonth)
        }
        binding.vBgYeah.setOnClickListener {
            selectRadio(binding.rbtCheckYeah)
        }

        binding.vBgLife.setOnClickListener {
            selectRadio(binding.rbtCheckLife)
        }

        binding.btnContinueV4.setOnClickListener {
            onClickContinue()
        }


        // A positive value shows the badge as the sale string, a space and the percent. For
        // example, saleWeek = 30 gives "<sale_payment> 30%". Zero or negative hides it.
        val config = AppConfigHolder.appConfig
        if (config.saleWeek > 0) {
            binding.mtvWeekSaveDiscount.text =
                getString(R.string.sale_payment) +" "+ "${config.saleWeek}%"
            binding.mtvWeekSaveDiscount.visibility = View.VISIBLE
        } else {
            binding.mtvWeekSaveDiscount.visibility = View.GONE
        }

        if (config.saleMonth > 0) {
            binding.mtvMonthSale.text =
                getString(R.string.sale_payment) +" "+ "${config.saleMonth}%"
            binding.mtvMonthSale.visibility = View.VISIBLE
        } else {
            binding.mtvMonthSale.visibility = View.GONE
        }

        if (config.saleYeah > 0) {
            binding.mtvSaleYeah.text =
                getString(R.string.sale_payment) +" "+ "${config.saleYeah}%"
            binding.mtvSaleYeah.visibility = View.VISIBLE
        } else {
            binding.mtvSaleYeah.visibility = View.GONE
        }

        if (config.saleLifeTime > 0) {
            binding.mtvSaleLife.text =
                getString(R.string.sale_payment) +" "+ "${config.saleLifeTime}%"
            binding.mtvSaleLife.visibility = View.VISIBLE
        } else {
            binding.mtvSaleLife.visibility = View.GONE
        }

    }

    private fun onClickContinue() {
        // The first checked radio wins, in the order week, month, year, lifetime. With none
        // checked the method returns without buying.
        val productId = when {
            binding.rbtCheckWeek.isChecked -> "com.bah.chatweek"
            binding.rbtCheckMonth.isChecked -> "com.bah.month"
            binding.rbtCheckYeah.isChecked -> "com.bah.yeah"
            binding.rbtCheckLife.isChecked -> "com.bah.lifetime"
            else -> null
        } ?: return

        // If the view model has no product for the id, nothing happens.
        viewModel.getProductById(productId)
            ?.let { viewModel.launchPurchase(this, it, PurchaseCallback()) }
    }


}
