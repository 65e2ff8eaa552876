/*
 * Shows the user's categories in a reorderable list and keeps their order, contents and lock
 * passwords in step with the Room database. A ViewModel loads the categories, and its LiveData
 * observer in onCreate fills the adapter. Swipes and drags reach onItemDelete, onItemMove and
 * onDragEnd, while invoke handles delete and edit actions. Database writes run on GlobalScope and
 * switch back to the main thread only to touch the adapter. A counter in shared preferences,
 * advanced on row actions, decides when an ad is shown, and RESULT_OK is set whenever the list may
 * have changed.
 */
package com.dravezo.clipboard.UI

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DraggableNotesAdapter
import app.binding.CategoryListBinding
import app.dialog.AddOrChangeCategoryDialog
import app.dialog.RewardedAdDialog
import app.dialog.UnlockCategoryDialog
import app.helpers.BillingBaseActivity
import app.viewmodel.WorkWithTextViewModel
import com.ads.appAds.Ads.AdsController
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import com.dravezo.clipboard.UI.BrowserActivitys.BaseBrowserTextActivity
import com.android.billingclient.api.Purchase
import app.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recycler.FabScrollListener
import java.util.ArrayList
import java.util.Collections
import app.listener.OnGetCategoryListener
import callbacks.OnDragEndListener
import callbacks.OnItemActionListener
import callbacks.ItemTouchCallback
import app.drag.DragStartListener

class CategoryActivity : BillingBaseActivity(), (Int, Int) -> Unit, OnGetCategoryListener,
    OnItemActionListener, OnDragEndListener, DragStartListener {
    /**
     * Stays -1 until the first LiveData emission; onClick treats -1 like a full list, because -1
     * lies outside 0..2.
     */
    private  var categoryCount = -1
    private lateinit var mItemTouchHelper: ItemTouchHelper
    private val adapter: DraggableNotesAdapter by lazy {
        DraggableNotesAdapter(this, MyApplication.areAllSettingsOn(application), this)
    }
    private val viewModel: WorkWithTextViewModel by lazy {
        ViewModelProvider(this)[WorkWithTextViewModel::class.java]
    }
    /**
     * The first access inflates activity_categories and sets it as the content view, so the
     * with(binding) block in onCreate is what puts the layout on screen.
     */
    private val binding: CategoryListBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_categories)
    }

    /**
     * Fetched again on every access, passing the current checkPurchased() value each time.
     */
    private val adsController: AdsController
        get() = AdsController.getInstance(this, checkPurchased())

    private val prefs: SharedPreferences

    get() =getSharedPreferences( "SHARED_NAME", MODE_PRIVATE)
    /**
     * Each access opens a new editor, so every write below calls apply on its own editor.
     */
    private val prefsEditor: SharedPreferences.Editor
        get() = prefs.edit()
    /**
     * Reads the shared ad counter, defaulting to 1 when it has never been stored.
     */
    private val clickCount: Long
        get() = prefs.getLong(BaseBrowserTextActivity.getKeyCounter(), 1)

    /**
     * Sets every category's order to its current index in the adapter and saves the whole list, so
     * the stored order matches what is shown; after the middle of three rows is deleted, the two
     * left get orders 0 and 1.
     */
    override fun onDragEnd() {
        setResult(Activity.RESULT_OK)

        GlobalScope.launch {
            val items = adapter.items
            items?.forEachIndexed { index, category ->
                category.order = index
            }
            items?.let {
                AppDatabase.getDatabase(application).textDao().updateAll(it)
            }
            withContext(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A new category gets an order equal to the current count, which places it after the last one:
     * with three stored categories (0..2) it gets 3. The ViewModel then reloads, and the observer
     * in onCreate refreshes the adapter.
     */
    override fun onGetCategory(category: Category, isNew: Boolean) {
        GlobalScope.launch {
            if (isNew) {
                val categoriesList = AppDatabase.getDatabase(this@CategoryActivity).textDao().getAll()
            category.order = categoriesList.size
                AppDatabase.getDatabase(this@CategoryActivity).textDao().insert(category)
            } else {
                AppDatabase.getDatabase(this@CategoryActivity).textDao().update(category)
            }

            viewModel.requestAllCategory(this@CategoryActivity)
        }
    }

    override fun onItemDelete(position: Int) {
// Touch positions are adapter positions; invoke indexes the backing list, so the position is
// converted first.
val dataPosition = adapter.toDataPosition(position)
         invoke(dataPosition, R.id.item_delete)
    }

    override fun onItemMove(from: Int, to: Int) {
    with(adapter) {
        val fromDataPosition = toDataPosition(from)
        val toDataPosition = toDataPosition(to)
        // Only the backing list changes here; the new order reaches the database only in
        // onDragEnd.
        Collections.swap(items, fromDataPosition, toDataPosition)
        notifyItemMoved(from, to)
    }
}
    /**
     * Deletes with more than one category return early, so they skip the ad counter and setResult
     * below; edits and refused deletes reach both.
     */
    override fun invoke(position: Int, actionId: Int) {
        if (checkPurchased())
            adsController.loadInterstitial()

        when (actionId) {
            R.id.item_delete -> {
                // Rebinding every row puts a swiped-away item back when the delete is cancelled or
                // refused.
                val onCancelDeleteFunction = { adapter.notifyDataSetChanged() }
                val items = adapter.items!!
                val currentCategory = items[position]
                var onPositiveDeleteFunction: () -> Unit =
                    {
                        GlobalScope.launch {
                            val  instance = AppDatabase.getDatabase(application)
                            instance.categoryDao().deleteTexts(currentCategory.categoryName)
                            instance.textDao().delete(currentCategory)
                            val updatedItems = ArrayList(items)
                            updatedItems.removeAt(position)
                            withContext(Dispatchers.Main) {
                                adapter.setItems(updatedItems)
                            }
                            onDragEnd()
                        }
                    }
                val deleteFunction = { showDeleteConfirmation(currentCategory, onPositiveDeleteFunction, onCancelDeleteFunction) }
                // The last category can't be deleted: with a single item, the row is restored and
                // an error toast is shown.
                if (items.size > 1) {
                    // A locked category needs its password before the confirmation appears; the
                    // tag enter_pass must match the one verifyPassAndDelete looks up.
                    if (items[position].isLocked)
                        UnlockCategoryDialog.newInstance(
                            { pass, dialog -> verifyPassAndDelete(currentCategory, deleteFunction, this, pass, dialog) },
                            { onCancelDeleteFunction() }
                        )
                            .show(supportFragmentManager, "enter_pass")
                    else deleteFunction()
                    return
                } else {
                    onCancelDeleteFunction()
                    Toast.makeText(this, R.string.err_re_cate, Toast.LENGTH_SHORT).show()
                }

            }
            R.id.item_edit -> {
                AddOrChangeCategoryDialog.newInstance(adapter.items!![position])
                    .show(supportFragmentManager, null)
            }
        }
        // When the ad finishes, decrementClickCount may step the counter back.
        if (shouldShowAd()) {
            adsController.showInterstitialOrRewarded { result ->
                decrementClickCount(
                    result
                )

            }

        }
        setResult(Activity.RESULT_OK)
    }

    /**
     * The dialog can't be cancelled, so the user must choose delete or cancel, and cancel always
     * restores the row.
     */
    private fun showDeleteConfirmation(category: Category, okFunction: () -> Unit,cancelFunction:() -> Unit) {
        AlertDialog.Builder(this).setTitle("${getString(R.string.wrring)} ( ${category.name} )").setMessage(getString(R.string.wrriring_delete_category))
            .setPositiveButton(R.string.delete) { _, _ ->okFunction()}
            .setNegativeButton(R.string.cansel) { _, _ ->
                 cancelFunction()
            }.setCancelable(false).create().show()

    }

    private fun decrementClickCount(result: Int) {
        // For any result other than 1, the counter goes back by one, so the next action reads the
        // same multiple of 8 and tries the ad again: read 8, stored 9, stepped back to 8.
        if (result != 1)
            prefsEditor.putLong(BaseBrowserTextActivity.getKeyCounter(), clickCount - 1).apply()
    }

    private fun verifyPassAndDelete(
        category: Category,
        deleteFunction: () -> Unit,
        activity: CategoryActivity,
        pass: String,
        dialog: DialogFragment
    ) {
        // A wrong password only shows a toast, and the unlock dialog stays open for another try.
        if (pass == category.pass) {

            deleteFunction()
            // Looks up the dialog by the tag enter_pass; it must be an UnlockCategoryDialog, or
            // the cast throws.
            val dialog =
                activity.supportFragmentManager.findFragmentByTag("enter_pass") as UnlockCategoryDialog
            dialog.dismiss()
        } else
            Toast.makeText(activity, R.string.err_pass, Toast.LENGTH_SHORT).show()


    }

    // Counts the action and reports whether an ad is due (every 8th action).
    private fun shouldShowAd(): Boolean {
        // The value is read before the increment. With the default of 1, the eighth call reads 8
        // and returns true when checkPurchased() is true; the counter advances even when no ad is
        // due.
        val clickCount = clickCount
        prefsEditor.putLong(BaseBrowserTextActivity.getKeyCounter(), clickCount + 1).apply()
        return clickCount % 8 == 0L && checkPurchased()
    }

    private fun setupInsets() {

            // Drawing behind the system bars means the insets have to be applied by hand below.
            WindowCompat.setDecorFitsSystemWindows(window,false)
                val root = binding.root
                ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
                    val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                    // Assumes the root's layout params are MarginLayoutParams; the top margin
                    // keeps the content below the status bar.
                    val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
                    mlp.topMargin = systemBars.top
                    view.layoutParams = mlp

                    // Apply bottom inset to FAB
                    val fab = binding.addCategoryFab

                    val layoutParams = fab.layoutParams as RelativeLayout.LayoutParams
                    // The FAB must sit in a RelativeLayout; its bottom margin is the navigation
                    // bar inset plus 60 pixels.
                    layoutParams.bottomMargin = systemBars.bottom + 60
                    fab.layoutParams = layoutParams

                    // Consuming the insets keeps child views from applying them a second time.
                    WindowInsetsCompat.CONSUMED


                }
        }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // mItemTouchHelper is set only in onCreate; a drag request before that would throw.
        mItemTouchHelper.startDrag(viewHolder)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view!!.id == R.id.flt_btn_add_category) {
            // With checkPurchased() true, a tap goes through the rewarded ad dialog when three or
            // more categories exist, or before the list has loaded: a categoryCount of 3 is
            // outside 0..2.
            if (categoryCount !in 0..2 && checkPurchased())
                RewardedAdDialog.newInstance(
                    getString(R.string.max_categries),
                    object : RewardedAdDialog.RewardListener {
                        override fun onConfirm() {
                            // Re-enters onClick with a synthetic view carrying the
                            // in_app_purchasing id; in this class, only super.onClick can act on
                            // it.
                            onClick(
                                View(application).apply {
                                    this.id = R.id.in_app_purchasing
                                }
                            )
                        }

                        // Skipping still opens the add dialog.
                        override fun onSkip() {
                            AddOrChangeCategoryDialog.newInstance(null)
                                .show(supportFragmentManager, null)
                        }
                    }
                ).show(supportFragmentManager, null)
            else
                AddOrChangeCategoryDialog.newInstance(null)
                    .show(supportFragmentManager, null)

            setResult(Activity.RESULT_OK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkPurchased())
            adsController.loadInterstitial()

        viewModel.requestAllCategory(this)
        // Each emission replaces the adapter's list with a copy and records the count that onClick
        // checks.
        viewModel.categories.observe(this) { categories ->
            adapter.setItems(ArrayList(categories))
            categoryCount = categories.size
        }

        with(binding){
            toolbar.setNavigationOnClickListener { onBackPressed() }
            addCategoryFab.setOnClickListener(this@CategoryActivity)
        val recyclerview =binding.recyclerCategory
            recyclerview.adapter = adapter
        recyclerview.setHasFixedSize(true)
        recyclerview.adapter = recyclerview.adapter
        mItemTouchHelper = ItemTouchHelper(ItemTouchCallback(this@CategoryActivity))
        mItemTouchHelper.attachToRecyclerView(recyclerview)
            recyclerview.addOnScrollListener(FabScrollListener(addCategoryFab))
        }
     // Runs after binding is first used, so the root and the FAB exist when the inset listener is
     // set.
     setupInsets()
    }

    override fun onPurchaseSuccess(purchase: Purchase) {
        super.onPurchaseSuccess(purchase)
        setResult(Activity.RESULT_OK)
        // Rows are redrawn with the ads flag taken from the purchase state after the purchase.
        adapter.setAdsEnabled(checkPurchased())
        adapter.notifyDataSetChanged()
    }
}
