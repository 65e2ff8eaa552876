// Stands in for the Google Mobile Ads SDK's entry point (AdMob). There are no mediation adapters
// here, so initialisation completes with an empty adapter status map.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    fun initialize(context: Context, onComplete: (Map<String, Any>) -> Unit) {
        Handler(Looper.getMainLooper()).post { onComplete(emptyMap()) }
    }
}
