// Stands in for the Google Mobile Ads SDK's interstitial ad (AdMob). No ad network is reached, so
// load always ends in onAdFailedToLoad.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.failLoad

abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun show(activity: Activity?)

    companion object {
        fun load(context: Context?, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            failLoad { callback.onAdFailedToLoad(it) }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(p0: InterstitialAd) {}
    open fun onAdFailedToLoad(p0: LoadAdError) {}
}
