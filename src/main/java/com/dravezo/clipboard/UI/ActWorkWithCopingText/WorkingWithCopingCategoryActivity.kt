/*
 * Screen for writing a new clipboard text, or editing one handed over in the intent, with a
 * category chosen from a spinner. onCreate fills the inputs with either the loaded entity or a
 * timestamp title plus text from the intent or clipboard. It then requests categories from
 * WorkWithTextViewModel, whose observed list feeds setCategoriesList and the categories field that
 * saving and the add-category button read. Saving a new text inserts it through AppDatabase on a
 * GlobalScope coroutine before finishing, while saving an edit returns the rebuilt TextEntity as
 * the activity result instead. Toolbar items switch between read-only and editing states through
 * setMenuEditing, and each menu action advances a SharedPreferences counter that decides when an
 * interstitial is shown.
 */
package com.dravezo.clipboard.UI.ActWorkWithCopingText

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.AddTextBindingBase
import com.ads.appAds.Ads.AdsController
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import com.dravezo.clipboard.UI.BrowserActivitys.BaseBrowserTextActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowserTextFullActivity
import com.android.billingclient.api.Purchase
import com.google.android.material.textfield.TextInputEditText
import app.dialog.AddOrChangeCategoryDialog
import app.dialog.ReplaceCategoryDialog
import app.dialog.RewardedAdDialog
import app.model.Category
import app.model.TextEntity
import app.helpers.BillingBaseActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.listener.OnGetCategoryListener
import app.viewmodel.WorkWithTextViewModel

/**
 * Serves as click handler for its buttons, as toolbar menu listener, and as OnGetCategoryListener,
 * through which it receives categories to store.
 */
class WorkingWithCopingCategoryActivity : BillingBaseActivity(), Toolbar.OnMenuItemClickListener,
    OnGetCategoryListener, (String, String, Boolean) -> Unit {


    /**
     * Set only by onPurchaseSuccess; both save paths and that method put it in the result under
     * "changePurchased".
     */
    private var purchased = false
    /**
     * Holds the latest list from the view model's observer and stays null until the first
     * delivery, so the !! reads in onClick throw if they run before then.
     */
    private var categories: List<Category>? = null
    private lateinit var viewModel: WorkWithTextViewModel
    /**
     * Null means a new text is being written. loadCurrentText sets it from the intent, which makes
     * saving return an edited copy rather than insert.
     */
    var currentText: TextEntity? = null
        private set
    /**
     * Set once a new category is inserted and never cleared, so every later list delivery selects
     * the last spinner entry.
     */
    private var shouldSelectLast = false

    // Position handed over by the caller, else the position of the edited text's category
    private val categoryIndex by lazy {
        intent.getIntExtra(BaseBrowserTextActivity.getKeyCategoryPosition(), -1).let {
            // This is computed once, on the first setCategoriesList call, and then cached. No
            // loaded category with the edited text's category (or no edited text) gives -1, and
            // so does a null list.
            if (it != -1) it else categories?.indexOf(categories?.filter { it.categoryName == currentText?.category }
                ?.firstOrNull())
        } ?: -1
    }

    private val inputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    /**
     * Fixed at first access, so the timestamp title written in onCreate and the time stored with a
     * new text are the same value.
     */
    private val currentTime by lazy { System.currentTimeMillis() }

    private val binding by lazy {
        DataBindingUtil.setContentView<AddTextBindingBase>(this, R.layout.activity_working_with_coping_text)
    }

    /**
     * Enables both inputs and switches the toolbar to its editing items. setMenuEditing(false)
     * does not enable the inputs itself, so this method is the way back out of read-only.
     */
    private fun focusContentInput() {
        binding.run {
            contentInput.run {
                isEnabled = true
                selectAll()
                requestFocus(if (length() == 0) 0 else length() - 1)
            }
            titleInput.run {
                isEnabled = true
            }

            setMenuEditing(false)
        }

    }


    /**
     * Returns true when a field is empty, meaning the save must stop. Title is checked first, so
     * when both are empty only the title gets an error and the keyboard.
     */
    private fun validateFields(title: String, content: String): Boolean {


        if (title.isEmpty()) {
            binding.run {
                titleInputLayout.error = getString(R.string.this_field_can_not_be_empty)
                focusContentInput()
                showKeyboard(titleInput)
            }
            return true

        }
        if (content.isEmpty()) {
            binding.run {
                contentInputLayout.error = getString(R.string.this_field_can_not_be_empty)
                focusContentInput()
                showKeyboard(contentInput)
            }
            return true

        }
        return false

    }

    /**
     * Precondition: the intent holds the text extra, since the cast throws if it is missing or not
     * a TextEntity. The save button label changes to the edit string.
     */
    private fun loadCurrentText() {
        currentText =
            intent.getSerializableExtra(BaseBrowserTextActivity.getExtraText()) as TextEntity
        binding.run {
            saveTextButton.text = getString(R.string.text_edit)

            contentInput.setText(currentText!!.textContent)
            titleInput.setText(currentText!!.textTitle)
        }
    }


    /**
     * Fetched anew on each access, passing the purchase state current at that moment.
     */
    private val adsController get() = AdsController.getInstance(this, checkPurchased())

    private val prefs: SharedPreferences
        get() {
            return getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE)
        }
    /**
     * Each access opens a fresh editor, so a put must be applied in the same expression that
     * obtained it.
     */
    private val prefsEditor: SharedPreferences.Editor get() = prefs.edit()

    // Counts menu actions; every 15th one shows an interstitial
    private fun shouldShowAd(): Boolean {
        val number = prefs.getLong(BaseBrowserTextActivity.getKeyCounter(), 0)
        prefsEditor.putLong(BaseBrowserTextActivity.getKeyCounter(), number + 1).apply()
        // The counter is read before it is incremented, so the first call (stored 0) qualifies,
        // then stored 15, 30 and so on. The counter advances even when checkPurchased() is false.
        return number % 15 == (0).toLong() && checkPurchased()
    }

    /**
     * Observer target for the category LiveData; a null list throws at the !! below.
     */
    private fun setCategoriesList(categoryList: List<Category>?) {

        categories = categoryList
        binding.categorySpinner.setAdapter(ArrayAdapter(this, R.layout.lay_spinner, categoryList!!.map {
            it.name
        }))

        // Returning here skips categoryIndex, so the lazy value is not computed on this path.
        if (shouldSelectLast && !categories.isNullOrEmpty()) {
            binding.categorySpinner.setSelection(categories!!.size - 1)
            return
        }


        // With categoryIndex 2 and five categories, entry 2 is selected; -1 falls back to the
        // first entry.
        if (categoryIndex == -1)
            binding.categorySpinner.setSelection(0)
        else
            binding.categorySpinner.setSelection(categoryIndex)

    }

    /**
     * With readOnly true this hides clear, keyboard, replace and ok, shows edit and disables both
     * inputs. With false it only flips the items back.
     */
    private fun setMenuEditing(readOnly: Boolean) {
        binding.run {
            toolbar.menu.run {
                findItem(R.id.clear).isVisible = !readOnly
                findItem(R.id.keyboard).isVisible = !readOnly
                findItem(R.id.replace).isVisible = !readOnly
                findItem(R.id.edit).isVisible = readOnly
                findItem(R.id.ok).isVisible = !readOnly


            }
            if (readOnly) {
                contentInput.isEnabled = false
                titleInput.isEnabled = false
            }
        }

    }


    private fun showKeyboard(view: TextInputEditText, show: Boolean = true) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Runs off the main thread on GlobalScope. With three stored categories, the new one gets
     * order 3, one past the last index, and requestAllCategory then asks the view model for the
     * refreshed list.
     */
    override fun onGetCategory(category: Category, isNew: Boolean) {


        GlobalScope.launch {
            val categoryDao = AppDatabase.getInstance(this@WorkingWithCopingCategoryActivity)
                .textDao()
            // a new category goes to the end of the list
            category.order = categoryDao.getAll().size
            categoryDao.insert(category)
            viewModel.requestAllCategory(this@WorkingWithCopingCategoryActivity)
            shouldSelectLast = true
        }


    }

    /**
     * An empty target makes replace insert the replacement between every character ("ab" with "-"
     * gives "-a-b-"), while replaceFirst puts it only at the front.
     */
    fun replaceText(target: String, replacement: String, firstOnly: Boolean) {
        binding.contentInput.run {
            val content = text.toString()
            // Both calls match target as a literal string, not a regex. firstOnly limits the change
            // to the first occurrence.
            setText(if (!firstOnly) content.replace(target, replacement) else content.replaceFirst(target, replacement))
        }
    }

    /**
     * While ok is visible the screen is in editing state, so the first back press only leaves it
     * and a second one closes the activity.
     */
    override fun onBackPressed() {
        if (binding.toolbar.menu.findItem(R.id.ok).isVisible) setMenuEditing(true)
        else super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_save_text -> {
                // Both fields are trimmed before validation, so input of only spaces counts as
                // empty.
                var (title, content) = binding.titleInput.text.toString()
                    .trim() to binding.contentInput.text.toString()
                    .trim()

                var categoryName: String
                binding.run {
                    if (validateFields(title, content)) return
                    // categoryName holds the selected category's key, which TextEntity stores as
                    // category. The spinner position indexes categories, so both must come from
                    // the same list.
                    categoryName = categories!![categorySpinner.selectedItemPosition].categoryName

                }

                // With no loaded text, a new entity is inserted, and the result is set and the
                // activity finished from inside the coroutine, after the insert has completed.
                if (currentText == null) {
                    GlobalScope.launch {
                        AppDatabase.getInstance(this@WorkingWithCopingCategoryActivity)
                            .categoryDao().insert(
                                TextEntity(
                                    time = currentTime,
                                    textTitle = title,
                                    textContent = content,
                                    category = categoryName
                                )
                            )
                        setResult(RESULT_OK, (Intent()).putExtra("changePurchased", purchased))
                        finish()
                    }
                } else {
                    // Editing keeps id, time and orderPin from the loaded text and replaces title,
                    // content and category. This branch writes nothing to the database and only
                    // returns the entity.
                    setResult(
                        RESULT_OK,
                        (Intent()).putExtra(
                            BaseBrowserTextActivity.getExtraText(),
                            TextEntity(
                                currentText!!.id,
                                currentText!!.time,
                                title,
                                content,
                                categoryName,
                                (currentText!!.orderPin)
                            )
                        )
                            .putExtra(
                                "changePurchased",
                                purchased
                            )
                    )
                    finish()

                }


            }
            R.id.btn_open_app -> {
                startActivity(Intent(application, BrowserTextFullActivity::class.java))
                finish()
            }
            R.id.btn_add_category -> {

                // Fewer than three categories, or checkPurchased() returning false, opens the add
                // dialog straight away; otherwise the rewarded dialog comes first.
                if (categories!!.size in 0..2 || !checkPurchased())
                    AddOrChangeCategoryDialog.newInstance(null).show(supportFragmentManager, null)
                else {
                    RewardedAdDialog.newInstance(
                        getString(R.string.max_categries),
                        object : RewardedAdDialog.RewardListener {
                            override fun onConfirm() {
                                // Reuses onClick with a throwaway view carrying the
                                // in_app_purchasing id, which this when does not match, so it
                                // reaches super.onClick.
                                onClick(View(application).also { it.id = R.id.in_app_purchasing })

                            }

                            // Skipping still opens the add dialog, so the limit message does not
                            // stop adding.
                            override fun onSkip() {
                                AddOrChangeCategoryDialog.newInstance(null)
                                    .show(supportFragmentManager, null)

                            }

                        }).show(supportFragmentManager, null)

                }
            }
            else ->
                super.onClick(view)

        }
    }

    /**
     * The interstitial load starts before super.onCreate and before the layout is inflated on the
     * first access to binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (checkPurchased())
            adsController.loadInterstitialDefault()


        super.onCreate(savedInstanceState)
        window.statusBarColor = 0
        // The add extra hides the open-app button; otherwise the button gets this activity as its
        // click handler.
        val hideOpenAppButton =
            intent.getBooleanExtra(BaseBrowserTextActivity.getExtraAdd(), false)
        binding.run {
            if (checkPurchased())
                adsController.showNativeDefault(
                    adLayout,
                    R.layout.admob_naitve4
                )


            addCategoryImage.setOnClickListener { finish() }
            adLayout.setOnClickListener(
                null
            )
            toolbar.run {
                setNavigationOnClickListener { finish() }
                setOnMenuItemClickListener(this@WorkingWithCopingCategoryActivity)
            }
            addCategoryImage.setOnClickListener(this@WorkingWithCopingCategoryActivity)
            saveTextButton.setOnClickListener(this@WorkingWithCopingCategoryActivity)

            openAppButton.run {
                if (hideOpenAppButton) visibility = View.GONE else setOnClickListener(
                    this@WorkingWithCopingCategoryActivity
                )
            }


            if (intent.hasExtra(BaseBrowserTextActivity.getExtraText()))
                loadCurrentText()
            else {
                binding.run {
                    titleInput.setText(DateFormat.format("MMM d, y hh:mm a", currentTime))

                    // Deferred with post, so the clipboard read and setText run once the view's
                    // queue is processed. Only the first clip item is used, and the result is
                    // trimmed.
                    contentInput.post {
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clipItem = clipboard.primaryClip?.getItemAt(0)
                        // text handed over by the intent comes first, then the clipboard
                        val newText = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
                            ?: intent.getCharSequenceExtra(Intent.EXTRA_TEXT)
                            ?: clipItem?.text
                            ?: clipItem?.uri
                            ?: ""
                        contentInput.setText(newText.toString().trim())
                    }
                }

            }
        }
        // After 300 ms the screen enters editing state with the keyboard shown, for new and loaded
        // texts alike.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                focusContentInput()
                showKeyboard(binding.contentInput, true)
            }, 300
        )



        // Requests the categories and then observes them, so each delivered list, including those
        // after onGetCategory, goes to setCategoriesList.
        viewModel =
            (ViewModelProvider(this)[WorkWithTextViewModel::class.java]).apply {

                requestAllCategory(
                    this@WorkingWithCopingCategoryActivity
                )
                categories.observe(
                    this@WorkingWithCopingCategoryActivity
                ) { setCategoriesList(it) }

            }
    }

    /**
     * Every item, including unmatched ids, returns true and counts toward the ad counter.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (checkPurchased())
            adsController.loadInterstitialDefault()

        when (item!!.itemId) {
            R.id.clear -> {
                binding.contentInput.run {
                    text?.clear()
                    requestFocus()
                    showKeyboard(this)

                }

            }

            R.id.edit -> {
                focusContentInput()
                showKeyboard(binding.contentInput)

            }
            R.id.ok -> {
                setMenuEditing(true)
            }
            R.id.keyboard -> {
                binding.contentInput.run {
                    setSelection(length())
                    showKeyboard(this)
                }
            }
            R.id.replace -> {
                ReplaceCategoryDialog.newInstance().show(supportFragmentManager, null)
            }

            // Sends the current content as plain text with ACTION_SEND, started directly without a
            // chooser.
            R.id.share -> {
                Intent().also {
                    it.action = Intent.ACTION_SEND
                    it.type = "text/plain"
                    it.putExtra(Intent.EXTRA_TEXT, binding.contentInput.text.toString())
                    startActivity(it)

                }

            }


        }
        // Example: stored 15 makes shouldShowAd write 16 and return true, and a callback result
        // other than 1 writes 15 back, so the next menu action qualifies again.
        if (shouldShowAd()) {
            adsController.showInterstitial {
                // roll the ad counter back unless the result is 1
                if (it != 1) {
                    prefsEditor.putLong(
                        BaseBrowserTextActivity.getKeyCounter(),
                        prefs.getLong(BaseBrowserTextActivity.getKeyCounter(), 0L) - 1L
                    ).apply()
                }
            }

        }
        return true
    }


    /**
     * Makes the activity usable as a (String, String, Boolean) -> Unit, forwarding the arguments
     * unchanged to replaceText.
     */
    override fun invoke(target: String, replacement: String, firstOnly: Boolean) {
        replaceText(target, replacement, firstOnly)
    }

    /**
     * Every close, including those after saving, plays the same pair of transition animations that
     * onResume applies.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_scala_dialog, R.anim.anim_scala_dialog_end)

    }


    override fun onResume() {
        super.onResume()
        overridePendingTransition(
            R.anim.anim_scala_dialog,
            R.anim.anim_scala_dialog_end
        )
    }


    override fun onStart() {
        (application as MyApplication).refreshNotifications()
        super.onStart()
    }


    /**
     * If showing the dialog throws, the catch swallows the exception and the later steps (hiding
     * the ad layout, setting purchased and the result) are skipped. -1 equals RESULT_OK.
     */
    override fun onPurchaseSuccess(purchase: Purchase) {
        super.onPurchaseSuccess(purchase)
        try {
            AddOrChangeCategoryDialog.newInstance(null).show(supportFragmentManager, null)
            binding.adLayout.visibility = View.GONE
            purchased = true
            setResult(-1, (Intent()).putExtra("changePurchased", purchased))

        } catch (ignored: Exception) {
        }

    }

}
