/*
 * Binds TextEntity notes into rows with a pin icon, a toolbar menu, a long-text preview and a
 * multi-selection mode, with ads mixed in by AdInterleavingAdapter. A long click enters selection
 * mode: every row is rebound with a checkbox in place of the pin and toolbar, and choices are kept
 * in selectedMap by data position. Pin clicks and menu choices go to the hosting context as a
 * (Int, Int, String?) -> Unit call. The context must also implement OnMenuChangeListener for long
 * clicks and OnAdRequestListener for the show-more toggle. Inside SearchActivity the pin icon is
 * hidden and selection is never bound.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.recycler.AdInterleavingAdapter
import app.binding.CheckBoxToolbarBindingBase
import app.model.TextEntity
import com.dravezo.clipboard.R
import com.dravezo.clipboard.UI.SearchActivity
import dialogs.OnAdRequestListener

class NotesAdapter(context: Context, admobEnabled: Boolean) :
    AdInterleavingAdapter<TextEntity>(
        context, 15, R.layout.admob_naitve2,
        admobEnabled, R.layout.myapp_naitve_big, admobEnabled
    ) {
    interface OnMenuChangeListener {
        fun onSelectionStarted(adapter: NotesAdapter)
    }

    private val isLegacySdk by lazy { Build.VERSION.SDK_INT < Build.VERSION_CODES.P }
    private val isSearchActivity by lazy { context is SearchActivity}
    /**
     * Legacy means below API level 28 (P); this one value decides whether the send item is hidden.
     */
    private val isSearchOrLegacy by lazy { context is SearchActivity || isLegacySdk }
    /**
     * Longer texts are shown as a preview. For example, a 450-character note shows its first 300
     * characters, then "... " and the show_more label.
     */
    private val maxPreviewLength = 300

    // for selection
    var selectedMap: HashMap<Int, Boolean>? = null
        private set
    private var selectionMode = false

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        // Each start gets a fresh map, so earlier choices are dropped, and the map is null when
        // selection is off. The handlers' !! holds because their listeners are only set in
        // selection mode, and a long click turns the mode on first. notifyDataSetChanged rebinds
        // every row so it shows or hides its checkbox.
        selectedMap = if (enabled) HashMap() else null
        notifyDataSetChanged()
    }

    private fun bindSelection(
        binding: CheckBoxToolbarBindingBase,
        position: Int,
        dataPosition: Int
    ) {

        // Outside selection mode the click listener is null, so a recycled view does not keep a
        // toggle from an earlier bind. The text keeps the show-more listener that bindText set.
        val onClickListener = if (selectionMode) View.OnClickListener {
            toggleSelection(dataPosition, position, it)
        } else null

        binding.contentLayout.setOnClickListener(onClickListener)
        if (selectionMode) binding.titleText.setOnClickListener(onClickListener)
        binding.subtitleText.setOnClickListener(onClickListener)
        val onLongClickListener = View.OnLongClickListener {
                view: View ->  onItemLongClick(dataPosition, position, view)
        }

        binding.contentLayout.setOnLongClickListener(onLongClickListener)
        binding.titleText.setOnLongClickListener(onLongClickListener)
        binding.subtitleText.setOnLongClickListener(onLongClickListener)

        if (selectionMode) {
            val onCheckedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->  onSelectionChanged(
                dataPosition,
                button,
                isChecked
            )
            }
            // The listener is set before isChecked. On a recycled row, setting the state then
            // fires this row's listener, not one still tied to the old data position.
            binding.checkBox.setOnCheckedChangeListener(onCheckedListener)

            // A position with no entry counts as unchecked.
            binding.checkBox.isChecked = selectedMap!![dataPosition] ?: false
            binding.checkBox.visibility = View.VISIBLE
            binding.imageView.visibility = View.INVISIBLE
            binding.toolbar.visibility = View.GONE
        } else {
            binding.checkBox.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            binding.toolbar.visibility = View.VISIBLE
        }

    }

    private fun toggleSelection(dataPosition: Int, position: Int, view: View?) {
        // An absent entry becomes true, and true becomes false; notifyItemChanged rebinds the row
        // so its checkbox shows the new state.
        selectedMap!![dataPosition] = !(selectedMap!![dataPosition] ?: false)
        notifyItemChanged(position)
    }

    private fun onItemLongClick(dataPosition: Int, position: Int, view: View?): Boolean {

        // The first long click tells the context and starts selection mode. The toggle below then
        // marks the pressed row, so that row begins selected.
        if (!selectionMode) {
            (context as OnMenuChangeListener).onSelectionStarted(this)
            setSelectionMode(true)
        }
        selectedMap!![dataPosition] = !(selectedMap!![dataPosition] ?: false)
        notifyItemChanged(position)
        return true
    }

    private fun onSelectionChanged(dataPosition: Int, button: CompoundButton?, checked: Boolean) {
        selectedMap!![dataPosition] = checked
    }

    // for pinning
    private fun onPinClicked(dataPosition: Int, position: Int, view: View) {
        (context as (Int, Int, String?) -> Unit)(dataPosition, view.id, null)
        // The context must implement (Int, Int, String?) -> Unit and gets the data position, the
        // clicked view's id and null. The row is then rebound, so the pin icon is read again from
        // orderPin.
        notifyItemChanged(position)
    }

    // for dropDown Menu
    private fun onMenuSelected(dataPosition: Int,  item: MenuItem): Boolean {
        val itemId = item.itemId
        (context as (Int, Int, String?) -> Unit)(dataPosition, itemId, null)
        return true
    }

    // for showing More
    @SuppressLint("ClickableViewAccessibility")
    private fun bindText(view: TextView, text: String) {
        if (text.length <= maxPreviewLength) {
            view.text = text
            view.setOnClickListener { view1 -> deselectText(view,view1) }
            return
        }
        val actionStr = context.getString(R.string.show_more)
        val previewText = buildString {
            append(text.subSequence(0, maxPreviewLength))
            append("... ")
            append(actionStr)
        }
        val coloredString = SpannableString(previewText)
        val span = ForegroundColorSpan(Color.parseColor("#FF03DAC5"))
        // The span covers only the trailing label. With 300 preview characters plus the
        // 4-character "... ", it runs from index 304 to the end.
        coloredString.setSpan(
            span, previewText.length - actionStr.length,
            previewText.length, Spanned.SPAN_COMPOSING
        )
        view.text = coloredString
        view.movementMethod = LinkMovementMethod.getInstance()
        // The full text stays in this closure, so toggleText can switch between it and the
        // preview.
        view.setOnClickListener { view1 ->  toggleText(view,text,view1) }

    }

    private fun deselectText(textView: TextView, view: View) {
        textView.isSelected = false
    }

    /**
     * Each toggle first calls onAdRequest(null, null) on the context, which must implement
     * OnAdRequestListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun toggleText(textView: TextView, allText: String, view: View) {
        (context as OnAdRequestListener).onAdRequest(null, null)

       // Showing the full text means it is expanded, so it is collapsed by rebinding the preview.
       // Otherwise the full text is shown.
       if (textView.text.toString() == allText) {
            bindText(textView,allText)
        } else {
            // The click listener stays on toggleText, so the next click finds the full text and
            // collapses it.
            textView.text = allText
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val dataPosition = toDataPosition(position)

        // Non-note holders, such as ad rows, are bound by the base adapter with the data position.
        if (holder is NoteHolder) {

            val binding = holder.binding!!
            val text = items?.get(dataPosition)!!
            binding.subtitleText.text = text.textTitle

            bindText(binding.titleText, text.textContent)

            // A non-zero orderPin shows the pinned icon.
            binding.imageView.setImageResource(
                if (text.orderPin != 0L) R.drawable.ic_pin else R.drawable.ic_unpin
            )
            binding.imageView.setOnClickListener {
                onPinClicked(dataPosition, position, it)
            }
            binding.toolbar.setOnMenuItemClickListener {
                onMenuSelected(dataPosition, it)
            }
            // hide the send item in search activity or on older sdk versions
            if (isSearchOrLegacy) {
                // The condition never changes for this adapter, so a recycled row never needs the
                // item shown again.
                binding.toolbar.menu.findItem(R.id.send_text).isVisible = false
            }
            // hide checkBox in search activity
            if (!isSearchActivity) {
                bindSelection(binding, position, dataPosition)
            }


        } else super.onBindViewHolder(holder, dataPosition)

        // The last row gets 500 px of bottom padding, and a recycled view that arrives with
        // exactly 500 is reset to 0.
        if (position == itemCount - 1){
            holder.itemView.updatePadding(bottom = 500)
        }else if (holder.itemView.paddingBottom == 500){
            holder.itemView.updatePadding(bottom = 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == contentViewType) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_symbol_note, parent, false)
            return NoteHolder(view)
        } else return super.onCreateViewHolder(parent, viewType)
    }

    inner class NoteHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<CheckBoxToolbarBindingBase>(view)

        init {
            // The pin icon is hidden once, at creation. bindSelection, the only code that makes it
            // visible, is never called in search.
            if (isSearchActivity)
                binding!!.imageView.visibility = View.GONE

        }
    }
}
