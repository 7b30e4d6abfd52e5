package com.ixvera.openal.component.home

/** The app's page on Google Play, shared from the home screen. */
const val SHARE_LINK = "https://play.google.com/store/apps/details?id=com.ixvera.bah.openal"
