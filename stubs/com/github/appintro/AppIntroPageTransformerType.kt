// Stands in for the AppIntro library's page transitions; the app uses the fade.
package com.github.appintro

import android.view.View
import kotlin.math.abs

sealed class AppIntroPageTransformerType {
    internal abstract fun transformPage(page: View, position: Float)

    /** The leaving slide fades out in place while the next one fades in over it. */
    object Fade : AppIntroPageTransformerType() {
        override fun transformPage(page: View, position: Float) {
            page.translationX = -position * page.width
            page.alpha = 1 - abs(position)
            page.visibility = if (abs(position) < 1) View.VISIBLE else View.INVISIBLE
        }
    }
}
