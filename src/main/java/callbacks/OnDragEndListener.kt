package callbacks

/**
 * Told when ItemTouchCallback lets a row go.
 */
interface OnDragEndListener {
    fun onDragEnd()
}
