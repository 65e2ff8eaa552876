// Stands in for the maker's ads library (com.ads.appAds). One controller per process, handed to
// each caller with that caller's activity and whether it shows ads. Every request goes to AdMob
// (app.ads2.AdManager), on failure to Unity Ads (app.ads2.UnityAdsManager), and native slots on
// to the house ads (app.ads.AdsManager); against the ad stand-ins each ends in its failure path.
package com.ads.appAds.Ads

import android.app.Activity
import android.view.ViewGroup
import app.ads.AdsManager
import app.ads2.AdManager
import app.ads2.UnityAdsManager
import myads.R

class AdsController private constructor(private var activity: Activity, private var enabled: Boolean) {

    /** Told how a shown ad ended: 1 watched, 0 closed before its impression, -1 none shown. */
    fun interface ErrorListener {
        fun onResult(result: Int)
        operator fun invoke(result: Int) = onResult(result)
    }

    /** Told whether a newly requested ad has loaded. */
    fun interface ResultListener {
        fun onResult(loaded: Boolean)
        operator fun invoke(loaded: Boolean) = onResult(loaded)
    }

    private val admob get() = AdManager.getInstance(activity)
    private val unity get() = UnityAdsManager.getOrCreate(activity)

    fun loadInterstitial() {
        if (enabled) admob.loadInterstitialAd { unity.loadInterstitial(null) }
    }

    fun loadInterstitialDefault() = loadInterstitial()

    fun loadRewardedDefault(listener: ResultListener) {
        rewardedCallback = listener
        rewardedInterstitialKey = listener
        if (enabled) admob.loadRewardedAd { unity.loadRewarded { listener(false) } }
        else listener(false)
    }

    fun showInterstitial(fn: ErrorListener?) {
        if (!(enabled && (admob.showInterstitial(fn) || unity.showInterstitial(fn)))) fn?.invoke(-1)
    }

    fun showInterstitialOrRewarded(fn: ErrorListener?) {
        if (!(enabled && (admob.showInterstitial(fn) || unity.showInterstitial(fn) ||
                    admob.showRewardedAd(fn) || unity.showRewarded(fn)))
        ) fn?.invoke(-1)
    }

    /** A native ad into container; when none comes, fn runs (Unity Ads has no native format). */
    fun showNative(container: ViewGroup, layoutResId: Int?, fn: (() -> Unit)? = null) {
        if (enabled) admob.loadNativeAd(container, layoutResId) { unity.showBanner(container, 0, fn) }
    }

    /** As showNative, with a house ad as the fallback. */
    fun showNativeDefault(container: ViewGroup, layoutResId: Int?) = showNative(container, layoutResId) {
        AdsManager.getInstance(activity).showAd(container, R.layout.myapp_naitve_big)
    }

    fun isNativeReady() = admob.isNativeReady

    fun isAnyAdLoaded() = admob.isInterstitialReady || admob.isRewardedReady ||
            unity.interstitialLoaded || unity.rewardedLoaded

    /** Drops the shared controller, and with it the activity it holds. */
    fun release() {
        if (instance === this) instance = null
    }

    object factory {
        const val facebookNativeKey = "facebookNativeKey"

        fun initialize(activity: Activity, enabled: Boolean) = getInstance(activity, enabled)
    }

    companion object {
        private var instance: AdsController? = null

        var admobBanner = ""
        var admobNative = ""
        var admobInterstitial = ""
        var admobRewarded = ""
        var admobOpenAp = ""

        /** The activity an app-open ad is shown over. */
        var currentActivity: Activity? = null

        /** Per activity class name, whether an app-open ad is on screen over it. */
        val activityAdMap = HashMap<String, Boolean>()

        @JvmField
        var adShowing = false
        var isAdShowing: Boolean
            get() = adShowing
            set(value) {
                adShowing = value
            }

        var interstitialCallback: ResultListener? = null
        var turnOpenAdKey: ResultListener? = null
        var rewardedCallback: ResultListener? = null
        var rewardedInterstitialKey: ResultListener? = null
        var adResultListener: ResultListener? = null

        fun getInstance(activity: Activity, enabled: Boolean): AdsController =
            (instance ?: AdsController(activity, enabled).also { instance = it })
                .also { it.activity = activity; it.enabled = enabled }

        fun getInstance3(activity: Activity, enabled: Boolean) = getInstance(activity, enabled)
    }
}
