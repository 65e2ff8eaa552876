package app.drag

/**
 * A row told when ItemTouchCallback picks it up and when it lets it go.
 */
interface SelectableHolder {
    fun onItemSelected()
    fun onItemClear()
}
