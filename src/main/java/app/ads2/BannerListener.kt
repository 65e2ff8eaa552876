package app.ads2

import android.view.ViewGroup
import d4.AdListener
import d4.AdView
import d4.LoadAdError

class BannerListener(private val fn: (() -> Unit)?,
                     private val bannerAdLayout:ViewGroup,private val adView:AdView) : AdListener() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        fn?.invoke()
    }
    override fun onAdLoaded() {
        // The banner joins the container only after a successful load; on failure nothing is
        // added.
        bannerAdLayout.addView(adView)
        super.onAdLoaded()
    }
}
