// Stands in for the Google Mobile Ads SDK's native ad (AdMob). No native ad ever loads here, so
// there are no instances; the type carries the assets the app binds.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

interface MediaContent

abstract class NativeAd {
    abstract class Image {
        abstract val drawable: Drawable?
    }

    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val price: String?
    abstract val store: String?
    abstract val starRating: Double?
    abstract val advertiser: String?
    abstract val mediaContent: MediaContent?

    abstract fun destroy()
}
