/*
 * A function object whose invoke does nothing, for callbacks that need no action.
 */
package com.ixvera.openal.component.moredetail

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
