/*
 * Wraps Unity Ads interstitial and rewarded placements behind one process-wide instance.
 * getOrCreate initializes the SDK only when first building the instance; later calls just swap in
 * the newest activity. Each load method requests its placement unless its loaded flag is already
 * set. Success sets the flag and reports true to a shared AdsController key; failure clears the
 * flag and runs the caller's callback. Show methods return false when nothing is loaded, otherwise
 * clear the flag and show, with listeners toggling AdsController.isAdShowing and reporting 1 on
 * completion or -1 on failure.
 */
package app.ads2

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.ads.appAds.Ads.AdsController
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

/**
 * The activity is a var because getOrCreate replaces it when reusing the instance, so show calls
 * use whichever activity was passed last.
 */
class UnityAdsManager private constructor(private var activity: Activity) {
    private val rewardedPlacementId = "Rewarded_Android"
    private val interstitialPlacementId = "Interstitial_Android"
    /**
     * Set true only by a successful load and cleared on load failure or when a show is issued; it
     * stops duplicate load requests and blocks showing when nothing is ready.
     */
    var interstitialLoaded: Boolean = false
    var rewardedLoaded: Boolean = false

    init {
        // Runs once per instance, which with getOrCreate means only when the first instance is
        // built; the third argument turns SDK test mode off.
        UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", false)
    }

    companion object {
        private var instance: UnityAdsManager? = null

        fun getInstance(): UnityAdsManager? = instance
        private fun setInstance(instance: UnityAdsManager) {
            this.instance = instance
        }

        private fun setActivity(instance: UnityAdsManager, activity: Activity) {
            instance.activity = activity
        }

        /**
         * Example: getOrCreate(A) then getOrCreate(B) return the same object, now holding B, and
         * the SDK is not initialized a second time.
         */
        fun getOrCreate(activity: Activity): UnityAdsManager {
            val instance = getInstance()
            return if (instance != null) {
                setActivity(instance, activity)
                instance
            } else {
                val newInstance = UnityAdsManager(activity)
                setInstance(newInstance)
                newInstance
            }
        }
    }

    private fun createInterstitialShowListener(errorListener: AdsController.ErrorListener?): IUnityAdsShowListener =
        InterstitialShowListener(errorListener)

    private fun createRewardedShowListener(errorListener: AdsController.ErrorListener?): IUnityAdsShowListener =
        RewardedShowListener(errorListener)

    /**
     * Returns at once while an interstitial is loaded. The callback runs only on load failure,
     * while success is reported through AdsController.turnOpenAdKey instead.
     */
    fun loadInterstitial(callback: (() -> Unit)?) {
        if (interstitialLoaded) return

        UnityAds.load(interstitialPlacementId, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                interstitialLoaded = true
                AdsController.turnOpenAdKey?.onResult(true)
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String?,
                error: UnityAds.UnityAdsLoadError?,
                message: String?
            ) {
                interstitialLoaded = false
                Log.d("demo_load_ad", "$placementId - $message  ${error?.name}")
                callback?.invoke()
            }
        })
    }

    /**
     * Same flow as loadInterstitial for the rewarded placement, with success reported through
     * AdsController.rewardedInterstitialKey.
     */
    fun loadRewarded(callback: (() -> Unit)?) {
        if (rewardedLoaded) return

        UnityAds.load(rewardedPlacementId, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                rewardedLoaded = true
                AdsController.rewardedInterstitialKey?.onResult(true)
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String?,
                error: UnityAds.UnityAdsLoadError?,
                message: String?
            ) {
                rewardedLoaded = false
                callback?.invoke()
            }
        })
    }

    fun showInterstitial(errorListener: AdsController.ErrorListener?): Boolean {
        Log.d("demo_show_ads",UnityAdsManager::class.java.toString())
        if (!interstitialLoaded) return false

        // Clearing the flag before showing means a loaded ad is shown at most once, and another
        // load must succeed before the next show returns true.
        interstitialLoaded = false
        UnityAds.show(
            activity,
            interstitialPlacementId,
            createInterstitialShowListener(errorListener)
        )
        return true
    }

    fun showRewarded(errorListener: AdsController.ErrorListener?): Boolean {
        Log.d("demo_show_ads",UnityAdsManager::class.java.toString())
        if (!rewardedLoaded) return false

        rewardedLoaded = false
        UnityAds.show(activity, rewardedPlacementId, createRewardedShowListener(errorListener))
        return true
    }

    fun showBanner(parentView: ViewGroup, index: Int, callback:(()-> Unit)?){
        callback?.invoke()

    }

    /**
     * Passed to UnityAds.show: start sets AdsController.isAdShowing, completion clears it and
     * reports 1, and failure reports -1.
     */
    class InterstitialShowListener(private val listener: AdsController.ErrorListener?) :
        IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String?,
            error: UnityAds.UnityAdsShowError?,
            message: String?
        ) {
            listener?.onResult(-1)
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            AdsController.isAdShowing = true
        }

        override fun onUnityAdsShowClick(placementId: String?) {

        }

        override fun onUnityAdsShowComplete(
            placementId: String?,
            state: UnityAds.UnityAdsShowCompletionState?
        ) {
            AdsController.isAdShowing = false
            listener?.onResult(1)
        }

    }

    /**
     * Behaves like InterstitialShowListener; the completion state is not inspected, so any
     * completion reports 1.
     */
    class RewardedShowListener(private val listener: AdsController.ErrorListener?) :
        IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String?,
            error: UnityAds.UnityAdsShowError?,
            message: String?
        ) {
            listener?.onResult(-1)
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            AdsController.isAdShowing = true
        }

        override fun onUnityAdsShowClick(placementId: String?) {

        }

        override fun onUnityAdsShowComplete(
            placementId: String?,
            state: UnityAds.UnityAdsShowCompletionState?
        ) {
            AdsController.isAdShowing = false
            listener?.onResult(1)
        }

    }
}
