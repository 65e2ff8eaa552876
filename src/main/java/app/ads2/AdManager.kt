/*
 * Keeps one shared holder of Google Mobile Ads interstitial, rewarded, app-open and native ads,
 * and shows banners on request, loading each with the unit ids held by AdsController. Each load
 * method stores the loaded ad in a field and may stamp its load time. The ready properties gate
 * the show methods, which attach a full-screen callback before showing. Those callbacks clear the
 * stored ad once it is used, so the next load call can fetch another, and they report the outcome
 * to the caller's listener as a number. Native ads are cached and reused within a fixed request
 * window, and a banner is added to its container by BannerListener once it loads.
 */
package app.ads2

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.ads.appAds.Ads.AdsController
import com.ads.appAds.Ads.AdsController.ErrorListener
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import s1.R
import com.google.android.gms.ads.nativead.NativeAdOptions
import t1.OnCompleteShowOpenAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Date

/**
 * Built only through getInstance, which keeps a single instance and rebinds its activity on each
 * call.
 */
class AdManager private constructor(
    activity: Activity
) {
    internal var interstitialAd: InterstitialAd? = null
    private var interstitialLoadTime: Long = 0
    /**
     * Set true when loadInterstitialAd starts a request, and set false when that request succeeds
     * or fails.
     */
    var interstitialLoading = false
    private var nativeAd: NativeAd? = null
    private var nativeLoadTime: Long = 0
    /**
     * Length of the native request window: 15000 ms, so 15 seconds.
     */
    private val nativeTimeoutMs: Int = 15000

    internal var rewardedAd: RewardedAd? = null
    /**
     * Load time of appOpenAd, compared against the 4-hour limit in isAppOpenReady.
     */
    private var appOpenLoadTime: Long = 0
    /**
     * Set true when loadRewardedAd starts a request, and set false when that request succeeds or
     * fails.
     */
    var rewardedLoading = false
    private var appOpenAd: AppOpenAd? = null

    private var activity: Activity? = activity
    private fun now() = System.currentTimeMillis()

    /**
     * True when fewer than `hour` hours have passed since loadTime. For example, hour 4 gives
     * 14,400,000 ms, so an ad stamped at 0 counts as fresh until time 14,399,999.
     */
    private fun isWithinHours(hour: Long, loadTime: Long) =
        Date().time - loadTime < hour * 3_600_000

    /**
     * An interstitial is ready only while it exists and is under 4 hours old. An older one stays
     * stored but can't be shown, and loadInterstitialAd replaces it because the ready check fails.
     */
    val isInterstitialReady: Boolean
        get() = interstitialAd != null && isWithinHours(4, interstitialLoadTime)

    val isAppOpenReady: Boolean
        get() = appOpenAd != null && isWithinHours(4, appOpenLoadTime)

    /**
     * Rewarded and native ads have no age check.
     */
    val isRewardedReady: Boolean
        get() = rewardedAd != null

    val isNativeReady: Boolean
        get() = nativeAd != null

    /**
     * Binds five asset views from the layout by id, fills them from ad, and then registers the ad.
     * A missing body, call-to-action, rating or advertiser becomes INVISIBLE and keeps its space.
     * A missing icon, price or store becomes GONE, and for the icon its parent group is hidden
     * too. The price, store, rating and advertiser views are not looked up here, so they change
     * only if they are already set on adView.
     */
    private fun populateAdView(ad: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        (adView.headlineView as TextView?)?.text = ad.headline
        adView.mediaView?.mediaContent = ad.mediaContent

        // These assets may be missing, so each one is checked before it is shown.
        if (ad.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView?)?.text = ad.body
        }
        if (ad.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button?)?.text = ad.callToAction
        }
        if (ad.icon == null) {
            adView.iconView?.visibility = View.GONE
            (adView.iconView?.parent as ViewGroup?)?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)?.setImageDrawable(ad.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
            (adView.iconView?.parent as ViewGroup?)?.visibility = View.VISIBLE
        }
        if (ad.price == null) {
            adView.priceView?.visibility = View.GONE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as TextView?)?.text = ad.price
        }
        if (ad.store == null) {
            adView.storeView?.visibility = View.GONE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as TextView?)?.text = ad.store
        }
        if (ad.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar?)?.rating = ad.starRating!!.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }


        if (ad.advertiser == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView?)?.text = ad.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }
        adView.setNativeAd(ad)
        adView.mediaView?.setOnClickListener(null)
    }

    private fun createRewardedShowCallback(fn: ErrorListener?): FullScreenContentCallback {
        return RewardedShowCallback(fn, this)
    }

    private fun createAppOpenShowCallback(fn: ErrorListener?): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            /**
             * Captured when the callback is built, so the map updates below use the activity the
             * ad was shown over, even if currentActivity changes later.
             */
            private val myActivity: Activity = AdsController.currentActivity ?: activity!!
            override fun onAdShowedFullScreenContent() {
                // Marks this activity class as covered by an app-open ad until dismissal or a show
                // failure resets the entry to false.
                AdsController.activityAdMap[myActivity::class.java.name] = true
                // The ad is cleared and a reload starts as soon as it is on screen, so a fresh ad
                // can be ready by the next showAppOpenAd call.
                appOpenAd = null
                loadAppOpenAd()
            }

            override fun onAdDismissedFullScreenContent() {
                AdsController.currentActivity?.let {
                    // Only an activity that implements OnCompleteShowOpenAd is notified, and only
                    // then is currentActivity cleared.
                    if (it is OnCompleteShowOpenAd) {
                        it.onComplete()
                        AdsController.currentActivity = null
                    }

                }
                AdsController.activityAdMap[myActivity::class.java.name] = false
                // Dismissal reports 1 and a show failure reports -1; this callback never reports
                // 0.
                fn?.invoke(1)
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                AdsController.activityAdMap[myActivity::class.java.name] = false
                fn?.invoke(-1)
            }
        }
    }

    private fun createInterstitialShowCallback(fn: ErrorListener?): FullScreenContentCallback {
        return InterstitialShowCallback(fn, this)
    }

    private fun onNativeAdLoaded(
        nativeAdLayout: ViewGroup,
        layoutResId: Int?,
        ad: NativeAd
    ) {
        // A freshly loaded ad replaces the cached one, so the old ad is destroyed first.
        showNativeAd(ad, true, nativeAdLayout, layoutResId)

    }

    private fun showNativeAd(
        ad: NativeAd,
        destroyOld: Boolean,
        nativeAdLayout: ViewGroup,
        layoutResId: Int?
    ) {
        // destroyOld is false when ad is the cached ad being shown again, because destroying it
        // would destroy the ad about to be displayed.
        if (destroyOld) nativeAd?.destroy()
        nativeAd = ad
        val existingView: NativeAdView? =
            nativeAdLayout.findViewById(R.id.ad_native_view)
        // An existing NativeAdView with id ad_native_view is reused. Only when none is present is
        // layoutResId inflated, so layoutResId must be non-null in that case or the `!!` throws.
        var adView: NativeAdView? = existingView
        if (adView == null) {
            adView = activity!!.layoutInflater.inflate(layoutResId!!, null) as NativeAdView
        }

        populateAdView(ad, adView)
        nativeAdLayout.visibility = View.VISIBLE
        // Children are replaced only for a newly inflated view, because a reused view is already
        // in place.
        if (existingView == null) {
            nativeAdLayout.removeAllViews()
            nativeAdLayout.addView(adView)
        }
    }

    /**
     * Converts the container width to dp. For example, a width of 1080 px at density 2.75 gives
     * 392 dp, since 392.7 is truncated.
     */
    private fun getAdaptiveBannerSize(adContainer: ViewGroup): AdSize {
        val display = activity!!.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainer.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity!!, adWidth)
    }

    /**
     * Returns false without showing when isInterstitialReady is false. The callback is attached
     * before show so it receives every event of this showing.
     */
    fun showInterstitial(fn: ErrorListener?): Boolean {
        Log.d("demo_show_ads", AdManager::class.java.toString())
        if (isInterstitialReady) {
            interstitialAd!!.fullScreenContentCallback = createInterstitialShowCallback(fn)
            interstitialAd!!.show(activity)
            return true
        }
        return false
    }

    /**
     * If fn is given, it is wrapped in an ErrorListener for the callback. The return value is
     * isAppOpenReady read again after show is called.
     */
    fun showAppOpenAd(fn: ((Int) -> Unit)?): Boolean {

        if (isAppOpenReady) {
            appOpenAd!!.fullScreenContentCallback =
                createAppOpenShowCallback(fn?.let { ErrorListener(it) })
            appOpenAd!!.show(AdsController.currentActivity ?: activity)
        }

        return isAppOpenReady
    }

    fun showRewardedAd(fn: ErrorListener?): Boolean {
        Log.d("demo_show_ads", AdManager::class.java.toString())
        if (isRewardedReady) {
            rewardedAd!!.fullScreenContentCallback = createRewardedShowCallback(fn)
            // The reward handler only raises AdsController.adShowing and does not read the reward
            // item.
            rewardedAd!!.show(activity) { onUserEarnedReward(it) }
            return true
        }
        return false
    }

    fun loadBannerAd(
        container: ViewGroup,
        sizeAdaptive: Int,
        fn: (() -> Unit)?
    ) {
        // 0 selects BANNER and 1 selects LARGE_BANNER. Any other value uses the adaptive size
        // computed from the container width.
        val adSize = when (sizeAdaptive) {
            0 -> AdSize.BANNER
            1 -> AdSize.LARGE_BANNER
            else -> null
        }
        AdView(activity!!).apply {
            adUnitId = AdsController.admobBanner
            setAdSize(adSize ?: getAdaptiveBannerSize(container))
            loadAd(AdRequest.Builder().build())
            // The new AdView is not added to container here. BannerListener adds it once it loads,
            // or calls fn if the load fails.
            adListener = BannerListener(fn, container, this)
        }
    }

    fun loadNativeAd(nativeAdLayout: ViewGroup, layoutResId: Int?, fn: (() -> Unit)?) {
        val cur = now()
        // A native ad is requested at most once per timeout window.
        var insideWindow = cur - (nativeLoadTime + nativeTimeoutMs) < 0
        // Example: with nativeLoadTime at 100,000 and cur at 110,000, 110,000 − 115,000 is below
        // 0, so the call is inside the window. The cached ad is then shown again, or fn is called
        // if no ad is cached. A new request can start only from time 115,000 on.
        if (insideWindow && nativeAd != null) {
            showNativeAd(nativeAd!!, false, nativeAdLayout, layoutResId)
            return
        } else if (insideWindow) {
            fn?.invoke()
            return
        }
        // Stamped before the request, so calls made while it is pending fall inside the window and
        // don't start another request.
        nativeLoadTime = now()


        AdLoader.Builder(activity!!, AdsController.admobNative).apply {
            withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    // Resetting the time to 0 puts the next call outside the window, so a failed
                    // request can be retried at once.
                    nativeLoadTime = 0
                    fn?.invoke()
                }
            })
            // A successful load goes through onNativeAdLoaded; fn is called only on failure.
            forNativeAd { onNativeAdLoaded(nativeAdLayout, layoutResId, it) }
            withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build()
            )
        }.build().loadAd(AdRequest.Builder().build())
    }

    fun loadRewardedAd(fn: (() -> Unit)?) {
        // The request is skipped while a rewarded ad is held. Success stores the ad and reports
        // true to AdsController.rewardedCallback; only a failure calls fn.
        if (isRewardedReady) return
        rewardedLoading = true
        RewardedAd.load(activity,
            AdsController.admobRewarded, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedLoading = false
                    rewardedAd = ad
                    AdsController.rewardedCallback?.invoke(true)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    rewardedLoading = false
                    fn?.invoke()
                }
            })
    }

    fun loadInterstitialAd(fn: (() -> Unit)?) {
        if (isInterstitialReady) return
        interstitialLoading = true
        InterstitialAd.load(activity,
            AdsController.admobInterstitial, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialLoading = false
                    interstitialAd = ad
                    // Stamped for the 4-hour check in isInterstitialReady.
                    interstitialLoadTime = Date().time
                    AdsController.interstitialCallback?.invoke(true)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    interstitialLoading = false
                    fn?.invoke()
                }
            })

    }

    fun loadAppOpenAd(fn: (() -> Unit)? = null) {
        if (isAppOpenReady) return
        // Loads with the application of the current activity, falling back to the stored activity;
        // if both are null the `!!` throws. Portrait orientation is requested.
        AppOpenAd.load((AdsController.currentActivity ?: activity)!!.application,
            AdsController.admobOpenAp,
            AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    appOpenLoadTime = Date().time
                    // Success is reported to adResultListener and failure to fn, so fn is only a
                    // failure hook.
                    AdsController.adResultListener?.invoke(true)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    fn?.invoke()
                }
            })
    }

    companion object {
        private var instance: AdManager? = null
        /**
         * A later call returns the same instance with its activity replaced by the caller's.
         * MobileAds.initialize runs only when the instance is first created.
         */
        fun getInstance(activity: Activity): AdManager {
            instance?.let { it.activity = activity; return it }
            val adManager = AdManager(activity)
            instance = adManager
            MobileAds.initialize(activity) { initializationStatus -> }
            return adManager
        }

        private fun onUserEarnedReward(reward: RewardItem) {
            AdsController.adShowing = true
        }
    }

}
