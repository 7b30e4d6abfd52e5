package com.ixvera.openal.component.chat

import android.animation.AnimatorListenerAdapter

/** Listens to a message's circular reveal; the reveal needs nothing done at its start or end. */
class RevealAnimatorListener : AnimatorListenerAdapter()
