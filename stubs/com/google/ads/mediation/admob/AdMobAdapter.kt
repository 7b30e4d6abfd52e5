// Stand-in for the AdMob mediation adapter class that the app names as the key of its banner extras.
package com.google.ads.mediation.admob

class AdMobAdapter
