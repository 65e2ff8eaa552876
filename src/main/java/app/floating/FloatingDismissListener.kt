package app.floating

/**
 * Told by the FloatingViewManager when a floating view is let go (finishing: dropped on the
 * trash) and when the last one is gone.
 */
interface FloatingDismissListener {
    fun onAllFloatingViewsRemoved()
    fun onFloatingViewReleased(isFinishing: Boolean, x: Int, y: Int)
}
