/*
 * Connects to Play Billing when the activity is created, restores owned purchases once setup
 * finishes, and sends new purchases from onPurchasesUpdated to onPurchaseSuccess and
 * acknowledgement. The BillingClient is built lazily with this activity as its purchases listener,
 * and onCreate starts its connection, so onClick can usually find it connected. Purchase state is
 * written to a private preferences file by savePurchaseFlags, and the ads controller is
 * re-initialized after each success. Billing callbacks are posted to Dispatchers.Main before they
 * touch dialogs or preferences.
 */
package app.helpers

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.ads.appAds.Ads.AdsController
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import com.dravezo.clipboard.UI.PermissionActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import app.dialog.BillingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class BillingBaseActivity : PermissionActivity(), View.OnClickListener, PurchasesUpdatedListener, BillingClientStateListener, BillingConnectionListener {

    /**
     * Mode 0 is MODE_PRIVATE; the editor is created once and reused by every savePurchaseFlags
     * call.
     */
    private val sharedPrefs: SharedPreferences by lazy { getSharedPreferences("SHARED_NAME", 0) }
    private val prefsEditor: SharedPreferences.Editor by lazy { sharedPrefs.edit() }

    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases().build()
    }

    override fun onClick(view: View?) {
        // A connected client opens the dialog. A closed or disconnected one only reconnects, which
        // runs onBillingSetupFinished but opens no dialog until the next click. Connecting (1)
        // does nothing.
        if (view?.id == R.id.in_app_purchasing) {
            // 2: connected, 3: closed, 0: disconnected
            if (billingClient.connectionState == 2) {
                billingDialog = BillingDialog.newInstance(this, billingClient)
                            .apply { show(supportFragmentManager, null) }
            } else if (billingClient.connectionState == 3 || billingClient.connectionState == 0) {
                billingClient.startConnection(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingClient.startConnection(this)
    }

    /**
     * Both branches return false, so callers always get false, whatever areAllSettingsOn returns.
     */
    protected fun checkPurchased(): Boolean {

        /*purchase option*/
        return if (MyApplication.areAllSettingsOn(application)) false
        else false
    }

    /**
     * Open so subclasses can add steps after this one. It writes false to every feature flag,
     * rebuilds the ads controller with the checkPurchased result and closes the billing dialog if
     * one is open, ignoring any exception from dismiss.
     */
    open fun onPurchaseSuccess(purchase: Purchase) {

        Log.d("anas_billing", "ok purchased")

        savePurchaseFlags(false)

        /*update AdsController factory*/
        AdsController.factory.initialize(this, checkPurchased()).release()

        try {

            billingDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Only onClick sets it, and only when connected, so it may be null here, hence the safe call
     * in onPurchaseSuccess.
     */
    private var billingDialog: BillingDialog? = null

    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)

        // The request runs in an IO coroutine, and the library hands the result to onAcknowledged
        // through the lambda.
        GlobalScope.launch(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) { e ->
                onAcknowledged(purchase, e)
            }
        }
    }

    // Retries the acknowledgement until it succeeds.
    private fun onAcknowledged(purchase: Purchase, e: BillingResult) {
        // Any code other than OK (0) starts another acknowledgePurchase at once, with no delay or
        // attempt count, and the log line still runs for that attempt.
        if (e.responseCode != 0)
            acknowledgePurchase(purchase)

        Log.d("anas_billing", "ok saved ${e.responseCode}")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, validPurchases: List<Purchase>?) {
        // Only an OK result with a non-null list is handled; the for loop is the whole body of
        // this if.
        if (billingResult.responseCode == 0 && validPurchases != null)



            for (purchase in validPurchases)
                // State 1 is PURCHASED, so pending purchases are skipped here. Success handling is
                // posted to the main thread, while acknowledgement starts right away for purchases
                // not yet acknowledged.
                if (purchase.purchaseState == 1) {
                    GlobalScope.launch(Dispatchers.Main) {
                        onPurchaseSuccess(purchase)
                    }
                    if (!purchase.isAcknowledged)
                        acknowledgePurchase(purchase)
                }
    }

    /**
     * All feature keys get the same value in one apply, so they always agree with each other.
     */
    protected fun savePurchaseFlags(pv: Boolean) {
        prefsEditor.putBoolean(MyApplication.getNotLookKey(), pv)
                .putBoolean(MyApplication.getCustomSettingAppKey(), pv)
                .putBoolean(MyApplication.getDarkModeKey(), pv)
                .putBoolean(MyApplication.getCategoryLookingKey(), pv)
                .putBoolean(MyApplication.getSoundsKey(), pv)
                .putBoolean(AdsController.factory.facebookNativeKey, pv)
                .apply()

    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        if (billingResult.responseCode == 0) {

            // Runs after each successful connection; "inapp" asks for owned one-time products.
            billingClient.queryPurchasesAsync("inapp") { result, purchases ->
                // Handle the result of the restore
                if (result.responseCode == 0) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val fl = ArrayList<Purchase>()

                        // Keeps only purchased entries; for example, two purchases with one
                        // pending give fl.size 1.
                        for (n in purchases)
                            if (n.purchaseState == 1)
                                fl.add(n)

                        Log.d("anas_billing", fl.size.toString())


                        // checkPurchased is false, so the else branch runs: the flags become true
                        // when no purchase is owned and false when at least one is.
                        if (fl.isNotEmpty() && checkPurchased())
                            onPurchaseSuccess(purchases.first())
                        else savePurchaseFlags(fl.isEmpty())
                    }
                }
            }
        }


    }

    override fun onBillingServiceDisconnected() {
        /*Do nothing*/
    }

    override fun onPurchasing(skuDetails: SkuDetails) {

        // checkPurchased returns false, so no purchase flow is launched. When a flow is launched
        // and the result is not OK, a short toast is shown on the main thread.
        if (checkPurchased()) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
            val responseCode = billingClient.launchBillingFlow(this, billingFlowParams)
            if (responseCode.responseCode != 0) {
                // Tell the user the purchase flow could not be started
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(application, R.string.error_not_spicfical, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
