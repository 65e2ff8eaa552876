/*
 * Binds Category items into reorderable rows, with ad views mixed in by AdInterleavingAdapter.
 * Only contentViewType rows are built here, as SymbolCategoryHolder; every other view type,
 * dragViewType included, is created and bound by the base adapter. Pressing a row's reorder handle
 * starts a drag through dragStartListener. A chosen menu item is reported to the hosting context
 * with the row's data position. The last row gets extra bottom padding.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.MotionEventCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.recycler.AdInterleavingAdapter
import app.binding.ResortCategoriesBindingBase
import app.drag.DragStartListener
import app.drag.SelectableHolder
import app.helpers.BillingBaseActivity
import app.model.Category
import com.dravezo.clipboard.R
import com.dravezo.clipboard.UI.BrowserActivitys.BaseBrowserTextActivity

class DraggableNotesAdapter(
    context: Context, admobEnabled:Boolean,  dragStartListener: DragStartListener
) : AdInterleavingAdapter<Category>(
    context, 10, R.layout.admob_naitve2, admobEnabled,
    R.layout.myapp_naitve_big, admobEnabled
) {

    /**
     * onTouch dereferences this with !!, so it must be non-null whenever a reorder handle can be
     * pressed.
     */
    private var dragStartListener:DragStartListener? = dragStartListener
    private val dragViewType = 4

    /**
     * The hosting context must implement (Int, Int) -> Unit, or the cast throws
     * ClassCastException; it receives the data position and the menu item id, and returning true
     * marks the click handled.
     */
    private fun onMenuItemSelected(position: Int, item: MenuItem): Boolean {

        val itemId = item.itemId
        (context as (Int, Int) -> Unit)(position, itemId)
        return true
    }

    /**
     * Returns false in every case, so the touch is never consumed and still reaches the handle's
     * own view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onTouch(
        isFree: Boolean,
        image: ImageView,
        holder: RecyclerView.ViewHolder,
        view: View?,
        event: MotionEvent
    ): Boolean {
        if (isFree) {
            // Invoke In-App Purchasing
            (image.context as BillingBaseActivity).onClick(View(image.context)
                .also { it.id = R.id.in_app_purchasing })
        } else if (MotionEvent.ACTION_DOWN == MotionEventCompat.getActionMasked(event))
            // The drag begins on the first finger-down, with no long press needed.
            dragStartListener!!.onStartDrag(holder)
        return false
    }

    /**
     * With ads enabled, data positions at or past getMaxFreePosition() get dragViewType, which
     * onCreateViewHolder hands to the base adapter.
     */
    override fun getItemViewType(position: Int): Int =
        if (isAdsEnabled && toDataPosition(position) >= BaseBrowserTextActivity.getMaxFreePosition()) dragViewType
        else super.getItemViewType(position)

    /**
     * Menu callbacks capture the data position from toDataPosition, so they report indexes into
     * items rather than adapter positions; non-BaseHolder rows go to the base adapter with that
     * same data position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val dataPosition = toDataPosition(position)

        if (holder is BaseHolder) {
            val binding = holder.binding!!
            val category = items!![dataPosition]
            binding.nameCategoryText.text = category.name
            binding.toolbar.setOnMenuItemClickListener {
                onMenuItemSelected(dataPosition, it)
            }
            binding.resortImage.run {
                setImageResource(R.drawable.ic_reorder)
                setOnTouchListener { view: View?, event: MotionEvent ->
                    onTouch(false, binding.resortImage, holder, view, event)
                }
            }

        } else super.onBindViewHolder(holder, dataPosition)

        // The last adapter row gets 500 px of bottom padding. Because views are recycled, a row
        // that arrives with exactly 500 is reset to 0, and any other padding is left alone.
        if (position == itemCount - 1){
            holder.itemView.updatePadding(bottom = 500)
        }else if (holder.itemView.paddingBottom == 500){
            holder.itemView.updatePadding(bottom = 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == dragViewType)
            super.onCreateViewHolder(parent,viewType)
        else if (viewType == contentViewType) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_symbol_category, parent, false)
            SymbolCategoryHolder(
                view
            )
        } else super.onCreateViewHolder(parent, viewType)

    }

    /**
     * The binding is made once, when the holder is created; onBindViewHolder reads it with !!, so
     * the inflated layout must bind as ResortCategoriesBindingBase.
     */
    abstract inner class BaseHolder(view: View) :
            RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<ResortCategoriesBindingBase>(view)
    }

    inner class SymbolCategoryHolder(view:View): BaseHolder(view), SelectableHolder {
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        override fun onItemClear() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }
    }

    companion object{
        private const val MAX_ITEMS = 25
    }
}
