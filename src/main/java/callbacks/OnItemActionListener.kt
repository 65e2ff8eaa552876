package callbacks

/**
 * Rows moved or swiped away in ItemTouchCallback, by adapter position.
 */
interface OnItemActionListener {
    fun onItemMove(from: Int, to: Int)
    fun onItemDelete(position: Int)
}
