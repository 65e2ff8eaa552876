// Stands in for the Google Mobile Ads SDK's app-open ad (AdMob), under the short package the app
// imports it from. No ad network is reached, so load always ends in onAdFailedToLoad.
package f4

import android.app.Activity
import android.content.Context
import d4.AdRequest
import d4.FullScreenContentCallback
import d4.LoadAdError
import d4.failLoad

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
