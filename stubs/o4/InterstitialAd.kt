// Stands in for the Google Mobile Ads SDK's interstitial ad (AdMob), under the short package the
// app imports it from. No ad network is reached, so load always ends in onAdFailedToLoad.
package o4

import android.app.Activity
import android.content.Context
import d4.AdRequest
import d4.FullScreenContentCallback
import d4.LoadAdError
import d4.failLoad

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
