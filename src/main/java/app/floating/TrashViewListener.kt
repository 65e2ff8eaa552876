package app.floating

/**
 * Told by the TrashView as it closes (motionState 2: let go, 3: forced) and when it needs the
 * size of the dragged view.
 */
interface TrashViewListener {
    fun onMotionStateChanged(motionState: Int)
    fun onMotionFinished(motionState: Int)
    fun onTrashSizeChanged()
}
