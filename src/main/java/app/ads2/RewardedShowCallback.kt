/*
 * Reports a rewarded ad's show outcome to fn, which receives -1 on a show failure. adShowing is
 * raised from showing until dismissal. The manager's rewardedAd is cleared only at dismissal, so
 * isRewardedReady stays true until then.
 */
package app.ads2

import com.ads.appAds.Ads.AdsController
import com.ads.appAds.Ads.AdsController.ErrorListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedShowCallback(private val fn: ErrorListener?,private val adManager: AdManager) : FullScreenContentCallback() {
    private var showing =  false
    override fun onAdDismissedFullScreenContent() {
        AdsController.adShowing = false
        // 1 after an impression, 0 when dismissed without one
        fn?.invoke(if(showing) 1 else 0)
        adManager.rewardedAd = null
    }


    override fun onAdShowedFullScreenContent() {
        AdsController.adShowing = true
    }

    override fun onAdImpression() {
        showing = true
        super.onAdImpression()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {

        fn?.invoke(-1)
    }
}
