// Stands in for the Google Mobile Ads SDK's rewarded ad (AdMob). No ad network is reached, so load
// always ends in onAdFailedToLoad.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.failLoad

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
