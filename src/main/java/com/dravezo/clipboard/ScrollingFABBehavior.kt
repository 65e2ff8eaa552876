/*
 * Slides an ExtendedFloatingActionButton in step with its AppBarLayout sibling: layoutDependsOn
 * ties the button to the app bar, and each app bar move triggers onDependentViewChanged, which
 * sets the button's translation.
 */
package com.dravezo.clipboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class ScrollingFABBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<ExtendedFloatingActionButton>(context, attrs) {
    private val scrollDistance = 120

    override fun layoutDependsOn(parent: CoordinatorLayout, fab: ExtendedFloatingActionButton, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, fab: ExtendedFloatingActionButton, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            val lp = fab.layoutParams as CoordinatorLayout.LayoutParams
            val fabMargin : Int = lp.bottomMargin
            val distanceToScroll = fab.height + fabMargin
            // move the fab in proportion to the app bar's position
            val ratio = dependency.getY() / scrollDistance.toFloat()
            // With a 56px button, a 16px bottom margin and the app bar at y = -60, the ratio is
            // -0.5 and translationY is 36, half of 72; at y = -120 the button moves the full 72.
            val translationY = -distanceToScroll * ratio
            fab.translationY = translationY
        }
        return true
    }
}
