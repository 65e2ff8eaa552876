/*
 * Runs the main text-browsing screen. It inflates the layout through data binding, draws it edge
 * to edge and wires the toolbar, navigation drawer and add button to their handlers. The inherited
 * billing helpers checkPurchased and savePurchaseFlags decide whether the purchase menu item shows
 * and whether the screen is recreated after a purchase. A one-time toolbar prompt and the rate-app
 * item are each shown until a boolean preference says otherwise.
 */
package com.dravezo.clipboard.UI.BrowserActivitys

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import app.binding.MainBinding
import dialog.RateDialog
import helpers.getMyAppLink
import helpers.getRateAppLink
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import com.dravezo.clipboard.UI.AboutDevelopers
import com.dravezo.clipboard.UI.CategoryActivity
import com.dravezo.clipboard.UI.SearchActivity
import com.android.billingclient.api.Purchase
import com.android.facebook.ads
import com.google.android.material.navigation.NavigationView

class BrowserTextFullActivity : BaseBrowserTextActivity(), NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener {


    /**
     * Lazy, so setContentView happens on first access; onCreate forces that access before
     * super.onCreate.
     */
    private val binding by lazy { DataBindingUtil.setContentView<MainBinding>(this, R.layout.activity_main) }

    private val showCaseKey = "show_case_toolbar"
    private val searchRequestCode = 5
    /**
     * Defaults to true, so the prompt keeps appearing until onPromptClicked stores false.
     */
    private val shouldShowCase: Boolean get() = getPrefs().getBoolean(showCaseKey, true)

    /**
     * Whether the activity is in split-screen / freeform mode. `isInMultiWindowMode` only
     * exists on API 24+, so older versions always report false.
     */
    private val isInMultiWindow: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode

    private fun onNavigationIconClicked(view: View) = binding.drawerLayout.openDrawer(binding.navigationView)

    /**
     * Draw edge-to-edge: the status bar spacer takes the status bar height, and the add button
     * and the bottom buttons card are lifted above the navigation bar.
     */
    private fun setupEdgeToEdge() {
        // Returning here installs no inset listener, so the window keeps fitting system windows as
        // usual.
        if (isInMultiWindow) return  // split-screen / freeform: no edge-to-edge

        WindowCompat.setDecorFitsSystemWindows(window, false)

        val root = binding.root
        // Runs on each inset dispatch; for example, a 24 px status bar and a 48 px navigation bar
        // give a spacer height of 24, a FAB bottom margin of 108 and a card bottom padding of 48.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val rootLp = v.layoutParams as ViewGroup.MarginLayoutParams

            // Spacer view drawn under the status bar takes its height.
            binding.statusBarView.apply {
                layoutParams = layoutParams.apply { height = bars.top }
            }

            // FAB: sits above the navigation bar with a fixed offset.
            binding.addTextFab.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = bars.bottom + 60
                }
            }

            // Bottom buttons card: padded by the navigation bar inset.
            binding.cardButtonsView.apply { setPadding(paddingLeft, paddingTop, paddingRight, bars.bottom) }

            // Reassigning the root's own params makes it lay out again with the changes above.
            v.layoutParams = rootLp
            // Consuming the insets stops them from reaching child views, so only the adjustments
            // made here take effect.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showFeaturePrompt(toolbar: Toolbar) {
        if (!shouldShowCase) return
        // Targets the toolbar child at index 1. Auto-dismiss is off, so the prompt stays until a
        // state handled in onPromptClicked occurs.
        MaterialTapTargetPrompt.Builder(this)
            .setTarget(toolbar[1])
            .setPrimaryText(R.string.myapp_name)
            .setAutoDismiss(false)
            .setSecondaryText(getString(R.string.new_feature))
            .setPromptStateChangeListener(::onPromptClicked)
            .show()
    }

    private fun onPromptClicked(prompt: MaterialTapTargetPrompt, state: Int) {
        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_BACK_BUTTON_PRESSED)
            // commit writes at once. Any other state leaves the key true, so the prompt returns on
            // a later onCreate.
            getPreferencesEditor()!!.putBoolean(showCaseKey, false).commit()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The first menu item is always re-checked and the method returns false, so the tapped
        // item is never shown as selected.
        binding.navigationView.menu.getItem(0).isChecked = true
        binding.drawerLayout.closeDrawer(binding.navigationView)
        when (item.itemId) {
            R.id.item_categories -> {
                startActivityForResult(Intent(this, CategoryActivity::class.java), REQUEST_SECOND)
            }
            R.id.item_my_app -> {
                MyApplication.openLink(this, getMyAppLink(this))
            }
            R.id.item_share_app -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_for_friend) + " \n \n" + getRateAppLink(this@BrowserTextFullActivity))
                }
                startActivity(intent)
            }
            R.id.in_app_purchasing -> {
                // A throwaway View with the purchase id sends this through the base onClick, so
                // the same connection check applies.
                onClick(View(this).apply { id = R.id.in_app_purchasing })
            }
            R.id.item_privacy_policy -> {
                MyApplication.openLink(this, MyApplication.getPrivacyPolicyUrl())
            }
            R.id.item_setting -> {
                this@BrowserTextFullActivity.openSettings()
            }
            R.id.item_about -> {
                startActivity(Intent(this, AboutDevelopers::class.java))

            }
            R.id.item_rate_app -> {
                RateDialog.newInstance().show(supportFragmentManager, null)
            }

        }

        return false
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.closeDrawers()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ads.get(this)

        // checkPurchased is false, so the flags are not reset here.
        if (checkPurchased())
            savePurchaseFlags(false)
        // Touching the lazy binding sets the content view before super.onCreate and the view
        // lookups below.
        binding
        super.onCreate(savedInstanceState)
        setupEdgeToEdge()
        binding.toolbar.apply {
            showFeaturePrompt(this)
            setNavigationOnClickListener(::onNavigationIconClicked)
            setOnMenuItemClickListener(this@BrowserTextFullActivity)
        }
        binding.addTextFab.setOnClickListener(this)
        binding.navigationView.apply {
            // Visible only when checkPurchased is true.
            menu.findItem(R.id.in_app_purchasing).isVisible = checkPurchased()
            setNavigationItemSelectedListener(this@BrowserTextFullActivity)
        }



        // Hidden once the rate preference is stored as true; when it is absent the item is shown.
        binding.toolbar.menu.findItem(R.id.item_rate_app).isVisible = !getPrefs().getBoolean(RateDialog.rateKey, false)

    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.item_search -> {
                startActivityForResult(Intent(this, SearchActivity::class.java), searchRequestCode)
            }
            R.id.item_rate_app -> {
                RateDialog.newInstance().show(supportFragmentManager, null)
                // Hidden for this session only; the next onCreate reads the preference again.
                binding.toolbar.menu.findItem(R.id.item_rate_app).isVisible = false
            }
        }
        // Returning true marks every toolbar item click as handled, including ids not matched
        // above.
        return true
    }

    override fun onPurchaseSuccess(purchase: Purchase) {
        super.onPurchaseSuccess(purchase)
        // With checkPurchased false, every purchase success recreates the activity, so onCreate
        // runs again and re-reads the menus and preferences.
        if (!checkPurchased())
            this.recreate()
    }

}
