package app.drag

import androidx.recyclerview.widget.RecyclerView

/**
 * Starts a drag of the given row (from its reorder handle).
 */
interface DragStartListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
