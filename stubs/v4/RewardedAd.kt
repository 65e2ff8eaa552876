// Stands in for the Google Mobile Ads SDK's rewarded ad (AdMob), under the short package the app
// imports it from. No ad network is reached, so load always ends in onAdFailedToLoad.
package v4

import android.app.Activity
import android.content.Context
import d4.AdRequest
import d4.FullScreenContentCallback
import d4.LoadAdError
import d4.failLoad

/** The reward a user earned by watching a rewarded ad. */
interface RewardItem

abstract class RewardedAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun show(activity: Activity?, onUserEarnedReward: (RewardItem) -> Unit)

    companion object {
        fun load(context: Context?, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            failLoad { callback.onAdFailedToLoad(it) }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(p0: RewardedAd) {}
    open fun onAdFailedToLoad(p0: LoadAdError) {}
}
