package app.ads2

import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerListener(private val fn: (() -> Unit)?,
                     private val bannerAdLayout:ViewGroup,private val adView:AdView) : AdListener() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        fn?.invoke()
    }
    override fun onAdLoaded() {
        // The banner joins the container after its first successful load; a refresh finds it
        // there already. On failure nothing is added.
        if (adView.parent == null) bannerAdLayout.addView(adView)
        super.onAdLoaded()
    }
}
