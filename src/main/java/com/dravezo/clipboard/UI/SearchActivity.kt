/*
 * Searches stored text entries as the user types and shows the matches in a list whose items can
 * be edited, deleted, shared, copied or translated. Each keystroke turns the input into a SQL LIKE
 * pattern for the view model, and the view model's observed texts come back through updateList,
 * which stores textList and fills the adapter. Item actions arrive through invoke with a position
 * and an action id. invoke bumps a counter kept in shared preferences, and when that counter says
 * so it routes the action through an interstitial before handleAction runs. Edits come back
 * through onActivityResult, which writes the entity to the database and reruns the current search.
 */
package com.dravezo.clipboard.UI

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.model.TextEntity

import com.ads.appAds.Ads.AdsController
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BaseBrowserTextActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import app.helpers.AppHelper

import app.binding.SearchBinding

import app.adapter.NotesAdapter

import app.viewmodel.WorkWithTextViewModel

import dialogs.OnAdRequestListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The function type is implemented by invoke, which receives an item position, the chosen action
 * id and a text.
 */
class SearchActivity : AppCompatActivity(), View.OnClickListener,
    NavigationView.OnNavigationItemSelectedListener, (Int, Int, String?) -> Unit, TextWatcher, OnAdRequestListener {


    /**
     * Holds the last list passed to updateList; the positions given to invoke and handleAction
     * index into it.
     */
    var textList: List<TextEntity>? = null
        private set
    /**
     * onActivityResult compares against this code to tell an edit result from other results.
     */
    private val editRequestCode: Int = 1
    private val extraRequestCode: Int = 1

    private lateinit var binding: SearchBinding
    private var adapter: NotesAdapter? = null
    private lateinit var viewModel: WorkWithTextViewModel


    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fragment_open_enter, R.anim.fragment_close_exit)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = NotesAdapter(this, false)


        binding = DataBindingUtil.setContentView<SearchBinding>(
            this, R.layout.activity_search
        )


        binding.recyclerView.adapter = adapter

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.mainLayout.setOnClickListener(this)

        binding.searchInput.requestFocus()

        binding.searchInput.addTextChangedListener(this)

        // The same setting drives both the native ad and the visibility of its container.
        val isEnabled = MyApplication.areAllSettingsOn(application)


        // Check if ads are enabled
        if (isEnabled) {
            adsController.showNative(
                binding.frameLayout,
                R.layout.admob_naitve2
            )
        }


        if (isEnabled) binding.frameLayout.visibility =
            View.VISIBLE else binding.frameLayout.visibility = View.GONE


        viewModel = ViewModelProvider(this)[WorkWithTextViewModel::class.java]
        // Every emission of texts, including the results of later requestTextIfContinue calls, is
        // passed to updateList.
        viewModel.texts.observe(this) {
            updateList(it)
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // With edge-to-edge drawing on, the root takes the status bar height as its top margin.
        // Returning CONSUMED keeps the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, windowInsets: WindowInsetsCompat ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val mlp: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = insets.top
            v.layoutParams = mlp
            WindowInsetsCompat.CONSUMED
        }

    }


    private fun getPrefs(): SharedPreferences = getSharedPreferences(
        "SHARED_NAME", MODE_PRIVATE
    )

    private val prefsEditor: SharedPreferences.Editor?
        get() = getPrefs().edit()

    /**
     * A missing counter reads as 1, so the first action stores 2.
     */
    private fun getSavedCount(): Long {
        return getPrefs().getLong(BaseBrowserTextActivity.getKeyCounter(), 1)
    }

    /**
     * Stores the counter plus one and tests the old value. A stored 14 writes 15 and returns
     * false. A stored 15 writes 16 and returns true, but only if ads are enabled.
     */
    private fun incrementAndCheck(): Boolean {
        val count = getSavedCount()
        prefsEditor!!.putLong(BaseBrowserTextActivity.getKeyCounter(), count + 1).apply()
        return (count % 15 == 0L) && isAdsEnabled
    }

    /**
     * Nothing runs unless show is true, because the callback is only reached through the ad
     * controller. Once the ad finishes, the callback runs whatever the result is.
     */
    override fun onAdRequest(show: Boolean?, callback: Runnable?) {
        if (show == true) {
            adsController.showInterstitialOrRewarded { result ->

                callback?.run()

                // Any result other than 1 lowers the counter by one. A run triggered at 15 leaves
                // it back at 15, so the next action asks for an ad again.
                if (result != 1) {
                    // إرجاع العداد
                    prefsEditor!!.putLong(BaseBrowserTextActivity.getKeyCounter(), getSavedCount() - 1).apply()
                }
            }
        }
    }



    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.fragment_open_enter, R.anim.fragment_close_enter)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs off the main thread so the database update does not block the UI, then hops to Main
        // to re-query. When resultCode is not RESULT_OK, nothing happens.
        GlobalScope.launch {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                if (requestCode == editRequestCode) {
                    if (data != null) {
                        AppDatabase.getDatabase(this@SearchActivity).categoryDao()
                            .update(data.getSerializableExtra(getTextExtra()) as TextEntity)
                    }
                }
                withContext(Dispatchers.Main) {
                    // The pattern wraps the current input, so empty input sends "%%" here, while
                    // onTextChanged sends null for empty input.
                    viewModel.requestTextIfContinue(
                        this@SearchActivity,
                        "%" + binding.searchInput.text + "%"
                    )
                }
            }
        }
    }


    override fun onClick(v: View?) {}


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }

    /**
     * Every action is counted, "more" included, but a "more" action never waits for an ad.
     */
    override fun invoke(position: Int, action: Int, text: String?) {
        if (isAdsEnabled) adsController.loadInterstitial()
        val superMoreAction: Boolean = incrementAndCheck()
        if (action != R.id.more && superMoreAction) onAdRequest(superMoreAction) {
            handleAction(
                position,
                action
            )
        } else handleAction(position, action)
    }

    /**
     * The position indexes textList, which updateList assigns on the main thread just before the
     * adapter gets the same items.
     */
    private fun handleAction(position: Int, action: Int) {
        if (isAdsEnabled) adsController.loadInterstitial()
        // The text is read before the action is chosen, so position must be valid in textList for
        // every action.
        val text: String = textList!![position].textContent
        when (action) {
            R.id.edit -> startActivityForResult(
                Intent(this, WorkingWithCopingCategoryActivity::class.java)
                    .putExtra(textExtraKey, textList!![position])
                    .putExtra(addExtraKey, true), editRequestCode
            )

            // RESULT_OK tells the calling activity that stored data changed. The delete runs in
            // the background, and the list is then refreshed with the current query.
            R.id.delete -> {
                setResult(RESULT_OK)
                GlobalScope.launch {
                    AppDatabase.getDatabase(this@SearchActivity).categoryDao()
                        .delete(textList!![position])
                    withContext(Dispatchers.Main) {
                        viewModel.requestTextIfContinue(
                            this@SearchActivity,
                            "%" + binding.searchInput.text + "%"
                        )
                    }
                }
            }

            R.id.share -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                startActivity(shareIntent)
            }

            // The action id itself tells AppHelper which target app to share to.
            R.id.whatsapp, R.id.twitter, R.id.facebook, R.id.telegram -> AppHelper.shareTextToApp(
                this,
                text,
                action
            )

            R.id.copy -> {
                val clipboard =
                    this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData.newPlainText(System.currentTimeMillis().toString(), text)
                clipboard.setPrimaryClip(clip)

                AppHelper.showSnackbar(binding.root, R.string.copied_succ, Snackbar.LENGTH_SHORT)

            }

            R.id.translate -> {
                AppHelper.translateText(this, textList!![position].textContent)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        binding.progressBar.visibility = View.VISIBLE

        // Empty input becomes null; "ab" becomes "%ab%" so the match can sit anywhere in the text.
        val query: String? = if (s.isNullOrEmpty()) null else "%$s%"

        viewModel.requestTextIfContinue(this, query)
    }

    override fun afterTextChanged(s: Editable?) {

    }


    /**
     * The progress bar hides at once, while textList and the adapter are updated in a task posted
     * to the main thread. The placeholder layout shows only when there are no results.
     */
    fun updateList(list: List<TextEntity>?) {
        binding.progressBar.visibility = View.GONE
        GlobalScope.launch(Dispatchers.Main) {
            textList = list
            adapter!!.setItems(textList ?: emptyList())

            if (list.isNullOrEmpty()) {
                binding.mainLayout.visibility = View.VISIBLE
            } else {
                binding.mainLayout.visibility = View.GONE
            }
        }
    }


    /**
     * Read on every access, so a change in the settings applies to the next check.
     */
    protected val isAdsEnabled: Boolean
        get() = MyApplication.areAllSettingsOn(application)


    /**
     * Fetched on every access with the current ads setting rather than cached in a field.
     */
    private val adsController: AdsController
        get() = AdsController.getInstance(this, isAdsEnabled)


    /**
     * textExtraKey is both the key the edit intent is sent with and the key onActivityResult reads
     * the edited entity back from.
     */
    companion object {
        private val textExtraKey: String = "textExtra"
        private val addExtraKey: String = "addExtra"

        fun getTextExtra(): String {
            return textExtraKey
        }
    }
}
