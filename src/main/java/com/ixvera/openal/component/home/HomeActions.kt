package com.ixvera.openal.component.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixvera.openal.component.iab.PaymentActivity
import com.ixvera.openal.component.setting.SettingActivity

/** The app's page on Google Play, shared from the home screen. */
const val SHARE_LINK = "https://play.google.com/store/apps/details?id=com.ixvera.bah.openal"

/** Opens the paywall from inside the app; [source] names the button that asked. */
fun startPurchaseFlow(context: Context, source: String) = PaymentActivity.start(context, false)

fun startSettingActivity(context: Context, extras: Bundle?) {
    context.startActivity(Intent(context, SettingActivity::class.java).apply { extras?.let { putExtras(it) } })
}
