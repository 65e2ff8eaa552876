package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlockingAccessBinding
import app.model.Category
import com.dravezo.clipboard.R
import com.dravezo.clipboard.UI.BrowserActivitys.BaseBrowserTextActivity

/**
 * One page per category for the browser's ViewPager2. The activity fills a page's list when the
 * page becomes current; a locked category shows its locked view until its password is given.
 */
class CategoryPagerAdapter(private val activity: BaseBrowserTextActivity) :
    RecyclerView.Adapter<CategoryPagerAdapter.PageViewHolder>() {

    private var categories: List<Category> = emptyList()

    fun setCategories(categories: List<Category>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = DataBindingUtil.inflate<BlockingAccessBinding>(
            LayoutInflater.from(parent.context), R.layout.view_page_category, parent, false
        )
        binding.swipeRefreshLayout.setOnRefreshListener(activity)
        // The list's first row is an ad row, 0 px high while no ad has loaded: with that row wholly
        // in view the list stands at its top, and a pull refreshes the page.
        binding.swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.recyclerView.canScrollVertically(-1) &&
                (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() != 0
        }
        binding.imageView.setOnClickListener(activity)
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val category = categories[position]
        holder.binding.imageView.visibility =
            if (category.isLocked && activity.checkedItemsMap[category.name] != true) View.VISIBLE else View.GONE
    }

    class PageViewHolder(val binding: BlockingAccessBinding) : RecyclerView.ViewHolder(binding.root)
}
