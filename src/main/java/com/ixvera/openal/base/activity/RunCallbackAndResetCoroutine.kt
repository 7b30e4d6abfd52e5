/*
 * Runs the callback, then clears OpenALApplication.appOpenBlocked once it returns.
 */
package com.ixvera.openal.base.activity

import com.ixvera.openal.base.OpenALApplication

internal suspend fun runCallbackAndResetCoroutine(callback: () -> Unit) {
    callback()
    OpenALApplication.appOpenBlocked = false
}
