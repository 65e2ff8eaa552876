/*
 * Shows saved text notes grouped by category, with one ViewPager2 page and one tab per category,
 * filled from the LiveData of WorkWithTextViewModel. Category lists go to the pager adapter, and
 * the text list of the settled page goes to that page's NotesAdapter. Single-note actions arrive
 * through invoke and multi-selection actions through the card toolbar. Both pass through an
 * operation counter kept in shared preferences, which may show an interstitial before performOp
 * runs. Database writes run in GlobalScope and then ask the ViewModel for a reload on the main
 * thread. PageChangeListener reloads only when the settled page differs from its lastPosition, so
 * resetting that to -1 forces a reload.
 */
package com.dravezo.clipboard.UI.BrowserActivitys

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.ads.appAds.Ads.AdsController
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import com.dravezo.clipboard.Service.MyAccessibilityService
import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity
import com.dravezo.clipboard.UI.AppIntroActivity
import com.dravezo.clipboard.UI.SettingActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.adapter.NotesAdapter

import app.helpers.AppHelper
import app.helpers.BillingBaseActivity

import databinding.ViewTabBinding

import app.dialog.AlertDialogFragment
import dialogs.OnAdRequestListener
import app.dialog.UnlockCategoryDialog

import app.model.Category
import app.model.TextEntity

import listeners.OnPositiveClick

import pager.CategoryPagerAdapter

import recycler.FabScrollListener

import app.viewmodel.WorkWithTextViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing Function3 lets this activity be handed around as an (index, operation id, text)
 * callback whose invoke starts a note operation.
 */
open class BaseBrowserTextActivity : BillingBaseActivity(), Function3<Int, Int, String?, Unit>,
    OnPositiveClick, OnAdRequestListener,
    NotesAdapter.OnMenuChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The selection card's visibility serves as the selection-mode flag, read through
     * isCardBtnsVisible by back handling, refresh and page changes.
     */
    private val cardBtnsOps: ViewGroup by lazy {
        findViewById(R.id.main_card_btns_ops)
    }
    private val addTextFab: ExtendedFloatingActionButton by lazy { findViewById(R.id.flt_btn_add_text) }
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.view_pager) }
    /**
     * The first child of the ViewPager2 is its internal RecyclerView; page view holders are looked
     * up on it by adapter position.
     */
    private val recyclerView: RecyclerView by lazy { viewPager[0] as RecyclerView }
    private val pageChangeListener: PageChangeListener by lazy { PageChangeListener() }
    private val tabLayout: TabLayout by lazy { findViewById(R.id.tab_category_text) }
    private val pagerAdapter: CategoryPagerAdapter by lazy { CategoryPagerAdapter(this) }
    private val clipboardManager: ClipboardManager by lazy { getSystemService(CLIPBOARD_SERVICE) as ClipboardManager }
    private var alertDialog: AlertDialogFragment? = null
    /**
     * Texts of the page last delivered through setTexts; every note index from the adapters and
     * the selection map is resolved against this list.
     */
    private var texts: List<TextEntity>? = null
    private var categories: List<Category>? = null
    /**
     * Names of categories unlocked with their password during this start; onStop clears it.
     */
    val checkedItemsMap: HashMap<String?, Boolean> by lazy { HashMap() }
    private val viewModel: WorkWithTextViewModel by lazy { ViewModelProvider(this).get(WorkWithTextViewModel::class.java) }
    private var adapter: NotesAdapter? = null
    private var currentPosition: Int = 0

    /**
     * onActivityResult recreates the activity for REQUEST_SETTINGS and REQUEST_SECOND results and
     * only refreshes categories for the others.
     */
    private val REQUEST_ADD = 1
    private val REQUEST_EDIT = 2
    protected val REQUEST_SETTINGS = 3
    protected val REQUEST_SECOND = 4

    /**
     * Returns null while the current page has no bound view holder, so most callers use safe calls
     * on the result.
     */
    private fun getCurrentPageHolder(): CategoryPagerAdapter.PageViewHolder? {
        return recyclerView.findViewHolderForAdapterPosition(getCurrentPosition()) as CategoryPagerAdapter.PageViewHolder?
    }

    private fun getCurrentPosition(): Int {
        return viewPager.currentItem;
    }

    /**
     * Throws when categories have not been delivered yet or the pager position lies outside the
     * list.
     */
    private fun getCurrentCategory(): Category {
        return categories!!.get(getCurrentPosition());
    }

    /**
     * The counter starts at 1 when nothing is stored, so the first operation reads 1.
     */
    private fun getCounter(): Long {
        return getPrefs().getLong(KEY_COUNTER, 1);
    }

    fun getCurrentIndex(): Int {
        return currentPosition;
    }

    protected fun getPreferencesEditor(): SharedPreferences.Editor? {
        return getPrefs().edit()
    }

    protected fun getPrefs(): SharedPreferences {
        return getSharedPreferences("SHARED_NAME", MODE_PRIVATE)
    }

    private fun getServiceUrl(): String {
        // This falls back to a built-in default when no value is stored under the video link key.
        return getPrefs().getString(AppHelper.getVideoLinkKey(), "https://youtu.be/sOt7UH2T6fo")!!
    }

    private fun isAccessibilityServiceEnabled(): Boolean {
        return AppHelper.isAccessibilityServiceEnabled(this, MyAccessibilityService::class.java)
    }

    /**
     * Both conditions must hold: the service is enabled in the system and the app setting is on,
     * which defaults to true when unset.
     */
    private fun isAccessibilityEnabled(): Boolean {
        return (isAccessibilityServiceEnabled()
                && getPrefs().getBoolean(SettingActivity.getAccessibilityKey(), true))
    }

    private fun isCardBtnsVisible(): Boolean {
        return cardBtnsOps.visibility == View.VISIBLE
    }

    protected fun getAdsController(): AdsController {
        return AdsController.getInstance(this, MyApplication.areAllSettingsOn(application))
    }

    /**
     * Maps an operation to its entry in the op_with_note string array; that entry is the
     * preference key saying whether to close after the operation. Any other operation yields null.
     */
    private fun getPrefKeyForOp(opId: Int): String? {
        val ops = resources.getStringArray(R.array.op_with_note)
        return when (opId) {
            R.id.copy -> ops[1]
            R.id.delete -> ops[3]
            R.id.share -> ops[2]
            R.id.translate -> ops[0]
            else -> null
        }
    }

    /**
     * True only when the preference for this operation is on and this is not a
     * BrowserTextFullActivity. For example, a copy with its preference on closes a floating
     * instance afterwards.
     */
    private fun shouldClsAfter(opId: Int): Boolean {
        return getPrefs().getBoolean(getPrefKeyForOp(opId), false) && this !is BrowserTextFullActivity

    }

    /**
     * Position -1 comes from multi-selection, together with the already joined text. The counter
     * advances on every call, including R.id.more, but R.id.more never waits for an ad.
     */
    override fun invoke(position: Int, opId: Int, text: String?) {
        if (MyApplication.areAllSettingsOn(application)) getAdsController().loadInterstitial()
        val visitFullAdsCounter = incrementCounter()

        // When the counter says an ad is due, the operation runs inside the ad completion
        // callback. Otherwise it runs at once.
        if (opId != R.id.more && visitFullAdsCounter) onAdRequest(visitFullAdsCounter) {
            performOp(position, opId, text)
        } else performOp(position, opId, text)
    }

    /**
     * The runnable runs only when show is true. When the ad result is not 1, the counter is
     * stepped back, so the next operation is due again. For example, stored 16 becomes 15, and the
     * next call reads 15 and returns true again.
     */
    override fun onAdRequest(show: Boolean?, runnable: Runnable?) {
        if (show == true) {
            getAdsController().showInterstitial { result: Int ->
                runnable?.run()
                if (result != 1) {
                    getPreferencesEditor()!!.putLong(KEY_COUNTER, getCounter() - 1).apply()
                }
            }
        }
    }

    // every 15th operation asks for an interstitial ad
    private fun incrementCounter(): Boolean {
        // The decision uses the value read before the increment. For example, stored 15 is
        // rewritten as 16 and returns true, so ads fall on operations 15, 30 and so on.
        val counter = getCounter();
        getPreferencesEditor()!!.putLong(KEY_COUNTER, counter + 1).apply()
        return counter % 15 == 0.toLong() && MyApplication.areAllSettingsOn(application)
    }

    /**
     * Returns silently when no texts are loaded. Index -1 is not rejected here, and getOrNull then
     * makes it fall back to the passed text.
     */
    private fun performOp(i: Int, opId: Int, text: String?) {
        val list = this.texts ?: return
        if (i > list.size) return
        //text data
        val textData = list.getOrNull(i)?.textContent ?: text ?: ""


        // Every branch uses textData except edit and pin, which need the entity at index i itself.
        when (opId) {
            R.id.whatsapp, R.id.telegram, R.id.facebook, R.id.twitter -> {
                AppHelper.shareTextToApp(this, textData, opId)
            }

            R.id.copy -> {
                copyToClipboard(textData)
                AppHelper.showSnackbar(viewPager, R.string.copied_succ, Snackbar.LENGTH_SHORT)
            }

            // Deletion is asynchronous and resolves the index against texts when the coroutine
            // runs.
            R.id.delete -> deleteNotes(arrayOf(i))

            R.id.edit -> {
                val intent = Intent(this, WorkingWithCopingCategoryActivity::class.java)
                // With an index that has no entity, the method returns here, before the
                // close-after check below.
                val editText = texts?.getOrNull(i) ?: return
                startActivityForResult(
                    intent
                        .putExtra(EXTRA_TEXT, editText)
                        .putExtra(KEY_CATEGORY_POSITION, getCurrentPosition())
                        .putExtra(EXTRA_ADD, true),
                    REQUEST_EDIT
                )
            }

            // An orderPin of 0 means unpinned. Pinning stores the category's highest pin order
            // plus one, so the newest pin ranks highest. For example, a maximum of 3 gives 4;
            // unpinning resets to 0.
            R.id.img_pin -> {
                val value = texts!!.get(i).orderPin != 0L
                GlobalScope.launch {
                    val dao = AppDatabase.getInstance(this@BaseBrowserTextActivity).categoryDao()
                    val textEntity = texts!!.get(i)

                    textEntity.orderPin = if (!value) dao.getMaxPinOrder(textEntity.category) + 1 else 0L

                    dao.update(textEntity)
                    // The reload uses the edited entity's category name together with the current
                    // pager position.
                    withContext(Dispatchers.Main) {
                        viewModel.requestAllText(application, textEntity.category, getCurrentPosition())
                    }
                }
            }
            R.id.send_text -> {
                //send text to top app
                sendText(textData)
            }

            R.id.share -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_TEXT, textData)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent);
            }

            R.id.translate -> {
                AppHelper.translateText(this, textData)
            }
        }

        // Runs after every branch that did not return early, so the close follows the operation.
        if (shouldClsAfter(opId)) {
            onBackPressed()
        }
    }

    /**
     * The clip label is the current time in milliseconds; only the text is the clip content.
     */
    private fun copyToClipboard(text: String) {
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                System.currentTimeMillis().toString(),
                text
            )
        )
    }

    private fun sendText(text: String) {
        // While one setup dialog is open, further send requests are ignored. The listener that
        // clears alertDialog again runs on the cancel button and on every dismissal of the dialog.
        if (alertDialog != null) return
        // When the service is off or disabled in settings, a dialog pointing to settings is shown
        // instead of sending.
        if (!isAccessibilityEnabled()) {
            val dialog = AlertDialogFragment
                .newInstance(
                    getServiceUrl(),
                    R.string.enable_features,
                    R.string.go_to_setting,
                    { _: View? ->
                        openSettings()
                    },
                    { _: View? ->
                        alertDialog = null
                    })
            dialog.show(supportFragmentManager, null)
            alertDialog = dialog
            return
        }
        // !! makes Kotlin read Companion as the Java static field, not the nested class.
        val nodeInfo = MyAccessibilityService.Companion!!.getEditTextNode()
        // When the service reports no editable node, the re-enable dialog is shown instead.
        if (nodeInfo == null) {
            val dialog = AlertDialogFragment
                .newInstance(
                    getServiceUrl(),
                    R.string.re_enable_enable_features,
                    R.string.go_to_setting,
                    { _: View? ->
                        openSettings()
                    },
                    { _: View? ->
                        alertDialog = null
                    })
            dialog.show(supportFragmentManager, null)
            alertDialog = dialog
            return
        }
        // This activity is closed first. The copy and the paste into the node run 400 ms later on
        // the main looper.
        onBackPressed()
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                copyToClipboard(text)
                nodeInfo.performAction(AccessibilityNodeInfo.ACTION_PASTE);
            } catch (e: Exception) {
                // When the paste throws, the user is told the text was copied, since it was put on
                // the clipboard just before.
                Toast.makeText(this, R.string.copied_succ, Toast.LENGTH_SHORT)
                    .show();
            }
        }, 400)
    }

    /**
     * Indices with no entity are skipped. Afterwards, the texts of the current category at the
     * current position are requested again.
     */
    private fun deleteNotes(array: Array<Int>) {
        GlobalScope.launch {
            val all = AppDatabase.getInstance(this@BaseBrowserTextActivity).categoryDao()
            array.forEach { i ->
                texts?.getOrNull(i)?.let { b ->
                    all.delete(b)
                }
            }
            withContext(Dispatchers.Main) {
                viewModel.requestAllText(application, getCurrentCategory().categoryName, getCurrentPosition())
            }
        }
    }

    /**
     * Binds only the current page. Clearing the scroll listeners first keeps a single
     * FabScrollListener on the list. The adapter is created once per page and reused. The refresh
     * spinner stops 700 ms after the items are set.
     */
    private fun setTexts(texts: List<TextEntity>?) {
        this.texts = texts;
        getCurrentPageHolder()?.binding?.let { b ->
            val rView = b.recyclerView
            rView.clearOnScrollListeners()
            rView.addOnScrollListener(FabScrollListener(addTextFab))

            var adapter: NotesAdapter? = rView.adapter as NotesAdapter?
            if (adapter == null) {
                adapter = NotesAdapter(this, MyApplication.areAllSettingsOn(application))
                rView.adapter = adapter
            }
            adapter.setItems(texts)
            b.swipeRefreshLayout.postDelayed(
                {
                    b.swipeRefreshLayout.isRefreshing = false
                },
                700
            )
        }
    }

    private fun setCategories(categories: List<Category>?) {
        this.categories = categories;
        // A null list throws here.
        pagerAdapter.setCategories(this.categories!!)
    }

    /**
     * Resetting lastPosition to -1 makes the next idle callback reload even if the page stays the
     * same.
     */
    private fun refreshCategories() {
        pageChangeListener.updateLastPosition(-1)
        viewModel.requestAllCategory(this)
        loadCategories()
    }

    private fun loadCategories() {
        // Only one observer is ever attached, so repeated calls from onStart and refreshes add no
        // duplicates.
        if (viewModel.categories.hasObservers()) return
        viewModel.categories.observe(this) {
            setCategories(it)
            pageChangeListener.updateLastPosition(-1)
            // No scroll happens on a reload, so the idle handling is triggered by hand. It is
            // skipped for an empty list, where getCurrentCategory would fail.
            if (it.isNotEmpty()) {
                pageChangeListener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
            }
        }
    }



    protected fun openSettings() {
        startActivityForResult(
            Intent(
                this, SettingActivity::class.java
            ),
            REQUEST_SETTINGS
        )
    }


    /**
     * On a match, the category name is recorded as unlocked, the lock image is hidden and a reload
     * of the page is forced. On a mismatch, only an error toast appears.
     */
    override fun onPositiveClick(pass: String, dialog: DialogFragment) {
        if (pass == getCurrentCategory().pass) {
            dialog.dismiss()
            val b = getCurrentPageHolder()?.binding
            b?.swipeRefreshLayout?.setRefreshing(true)
            checkedItemsMap.put(getCurrentCategory().name, true)
            pageChangeListener.updateLastPosition(-1)
            getCurrentPageHolder()!!.binding.imageView.visibility =
                View.GONE
            pageChangeListener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
        } else Toast.makeText(this, getString(R.string.err_pass), Toast.LENGTH_SHORT).show()
    }

    override fun onRefresh() {
        // Leaves selection mode before the categories are reloaded.
        if (isCardBtnsVisible()) onBackPressed()
        refreshCategories()

    }

    /**
     * Keeps the adapter so that its selectedMap can be read later. The toolbar menu is trimmed
     * only once, because R.id.more is still present only the first time. send_text is removed
     * below API 28.
     */
    override fun onSelectionStarted(adapter: NotesAdapter) {
        if (MyApplication.areAllSettingsOn(application)) getAdsController().loadInterstitial()
        this.adapter = adapter;
        val cardBtnsOps1 = findViewById<ViewGroup>(R.id.main_card_btns_ops)
        val toolbar = cardBtnsOps1.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar.menu.findItem(R.id.more) != null) {
            toolbar.menu.removeItem(R.id.more)
            toolbar.menu.removeItem(R.id.edit)
            toolbar.menu.removeItem(R.id.delete)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) toolbar.menu.removeItem(R.id.send_text);
            toolbar.setOnMenuItemClickListener {
                onMenuItemSelected(it)
            }
        }
        cardBtnsOps.setVisibility(View.VISIBLE);
        addTextFab.visibility = View.GONE
    }

    /**
     * Collects the positions marked true. Delete removes them all. Any other item joins their
     * contents, each followed by a newline, and passes the result with index -1. For example, "a"
     * at 0 and "c" at 2 give "a\nc\n", in the map's iteration order.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        val resultList: List<Int> = adapter!!.selectedMap!!
            .filter { pair -> pair.value }
            .map { pair -> pair.key }
        if (item.itemId == R.id.delete) {
            deleteNotes(resultList.toTypedArray())
        }
        else {
            var text = ""
            for (i in resultList) {
                Log.d("note_ops", "$i")
                text += (texts!!.getOrNull(i)?.textContent ?: "") + "\n"
            }
            Log.d("note_ops", "-----------")
            invoke(-1, item.itemId, text)
        }
        // Ends selection mode after either path.
        onBackPressed();
        return true
    }

    /**
     * The result is handled inside a GlobalScope coroutine, and UI work switches to the main
     * thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GlobalScope.launch {
            when (resultCode) {
                RESULT_OK -> {
                    if (requestCode == REQUEST_EDIT) {
                        // An edit result carries the changed entity, which is written back before
                        // the texts are requested.
                        if (data?.getSerializableExtra(EXTRA_TEXT) != null) {
                            val all = AppDatabase.getInstance(this@BaseBrowserTextActivity).categoryDao()
                            all.update(data.getSerializableExtra(EXTRA_TEXT) as TextEntity)
                            viewModel.requestAllText(application, getCurrentCategory().categoryName, getCurrentPosition())
                        }
                    }

                    val changePurchased = data?.getBooleanExtra("changePurchased", false)

                    // Settings and second-screen results, and any result with changePurchased set,
                    // rebuild the whole activity. Other OK results refresh the categories with the
                    // spinner shown.
                    if (requestCode == REQUEST_SETTINGS || requestCode == REQUEST_SECOND || changePurchased == true) {
                        withContext(Dispatchers.Main) { recreate() }
                    } else {
                        withContext(Dispatchers.Main) {
                            refreshCategories()
                            getCurrentPageHolder()?.binding?.swipeRefreshLayout?.isRefreshing = true

                        }
                    }
                }
                // A purchase result is passed on as a synthetic click with id in_app_purchasing.
                // No branch here matches that id, so only super.onClick handles it.
                AppHelper.getPurchaseResultCode() -> {
                    val view = View(application)
                    view.id = R.id.in_app_purchasing
                    onClick(view)
                }
                else -> {
                }
            }
        }

    }

    override fun onBackPressed() {
        // In selection mode, back only leaves selection. A BrowseTextFloatingActivity uses the
        // default back behaviour, and everything else finishes.
        if (isCardBtnsVisible()) {
            cardBtnsOps.visibility = View.GONE
            addTextFab.setVisibility(View.VISIBLE);
            adapter?.setSelectionMode(false);
            if (MyApplication.areAllSettingsOn(application)) getAdsController().loadInterstitial()

        } else if (this is BrowseTextFloatingActivity) {
            super.onBackPressed()
        } else {
            finish()
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.flt_btn_add_text -> {
                val intent = Intent(this, WorkingWithCopingCategoryActivity::class.java)
                intent.putExtra(EXTRA_ADD, true)
                intent.putExtra(KEY_CATEGORY_POSITION, getCurrentPosition())
                startActivityForResult(intent, REQUEST_ADD)
            }

            // The unlock dialog opens only for a locked current category; its result arrives in
            // onPositiveClick.
            R.id.img_blocking_access_to_nots -> {
                if (getCurrentCategory().isLocked)
                    UnlockCategoryDialog.newInstance(this, null)
                        .show(supportFragmentManager, null)
            }

            R.id.img_open_app -> {
                startActivity(
                    Intent(this, BrowserTextFullActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // After the full screen starts, a floating instance goes through its back handling
                // and any other instance finishes.
                if (this is BrowseTextFloatingActivity) onBackPressed()
                else finish()
            }

        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getPrefs()
        // The intro shows only on the first open. commit writes the flag synchronously.
        if (prefs.getBoolean("first_open_for_intro", true)) {
            startActivity(Intent(this, AppIntroActivity::class.java))
            getPreferencesEditor()!!.putBoolean("first_open_for_intro", false).commit()
        }
        viewPager.apply {
            adapter = pagerAdapter
            registerOnPageChangeCallback(pageChangeListener)
            setScrollBarDefaultDelayBeforeFade(0)
        }
        addTextFab.setOnClickListener(this)
        findViewById<View?>(R.id.img_open_app)?.setOnClickListener(this)

        // Tabs are built from categories, so the mediator needs them to be loaded when tabs are
        // created.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val cat = categories!!.get(position)
            val v = DataBindingUtil.bind<ViewTabBinding>(
                layoutInflater.inflate(R.layout.view_tab, null)
            )!!
            v.tabTitle.setText(cat.name);
            // Positions from getMaxFreePosition (1000) onward count as premium when all settings
            // are on. A premium tab gets a crown, and otherwise a locked category gets a lock
            // icon. For example, a locked category at position 3 shows the lock, and one at 1000
            // shows the crown.
            val isPremium = (position >= getMaxFreePosition()) && MyApplication.areAllSettingsOn(application)
            v.tabIcon.visibility = if (cat.isLocked || isPremium) View.VISIBLE else View.GONE
            if (cat.isLocked || isPremium) {
                if (isPremium) v.tabIcon.setImageResource(R.drawable.ic_crown)
                else
                    v.tabIcon.setImageResource(R.drawable.ic_locked_tab)
            }

            tab.setCustomView(v.root);
        }.attach()
    }

    override fun onStart() {
        if (MyApplication.areAllSettingsOn(application)) getAdsController().loadInterstitial()
        super.onStart()
        (application as MyApplication).refreshNotifications()
        // Ensures the single category observer, redraws the pages and requests fresh categories on
        // every start.
        loadCategories()
        getCurrentPageHolder()?.binding
        pagerAdapter.notifyDataSetChanged();
        refreshCategories();
    }

    override fun onStop() {
        // Open dialogs are dismissed when the activity stops, so none survive into the next start.
        // Below API 28 the state is already saved here, so the dismissal may not be kept in it.
        for (frag in supportFragmentManager.fragments) {
            if (frag is DialogFragment) frag.dismissAllowingStateLoss();
        }
        super.onStop()
        // Unlocked categories are forgotten on stop, so their passwords are asked for again after
        // the next start.
        checkedItemsMap.clear();
    }


    /**
     * Loads a page's texts once the pager settles on it. lastPosition remembers the page already
     * loaded.
     */
    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        private var lastPosition = -1
        fun updateLastPosition(pos: Int) {
            lastPosition = pos;
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Ignores scrolling in progress and a settle on the page already handled.
            if (state != ViewPager2.SCROLL_STATE_IDLE || getCurrentPosition() == lastPosition) return
            lastPosition = getCurrentPosition()
            if (isCardBtnsVisible()) onBackPressed()
            val currentCategory: Category = getCurrentCategory()
            // The ViewModel keeps one LiveData per page index. When none exists for this index, no
            // observer is attached, but the request is still sent.
            val textsLiveData = viewModel.categoryTexts.getOrNull(lastPosition)
            textsLiveData?.observe(this@BaseBrowserTextActivity) {
                setTexts(it)
            }

            viewModel.requestAllText(application, currentCategory.categoryName, lastPosition)
        }
    }

    /**
     * Keys for intent extras and preferences, with getters exposing them outside the class.
     */
    companion object {
        private val EXTRA_ADD = "addExtra"
        private val EXTRA_TEXT = "textExtra"
        private val MAX_FREE_POSITION = 1000
        private val KEY_CATEGORY_POSITION = "categoryPosition"
        private val KEY_COUNTER = "KEY_COUNTER"

        fun getExtraAdd(): String? {
            return EXTRA_ADD
        }

        fun getExtraText(): String? {
            return EXTRA_TEXT
        }

        fun getMaxFreePosition(): Int {
            return MAX_FREE_POSITION
        }

        fun getKeyCategoryPosition(): String? {
            return KEY_CATEGORY_POSITION
        }

        fun getKeyCounter(): String? {
            return KEY_COUNTER
        }
    }
}
