// Stands in for the Google Mobile Ads SDK's app-open ad (AdMob). No ad network is reached, so load
// always ends in onAdFailedToLoad.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.failLoad

abstract class AppOpenAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun show(activity: Activity?)

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(p0: AppOpenAd) {}
        open fun onAdFailedToLoad(p0: LoadAdError) {}
    }

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) =
            failLoad { callback.onAdFailedToLoad(it) }
    }
}
