/*
 * Shows a purchase offer for one in-app product in a transparent dialog. onViewCreated starts a
 * product lookup on a background coroutine. Its callback fills the view on the main thread after a
 * short random wait. Tapping the filled layout passes the product to the listener's onPurchasing,
 * and the cancel button only dismisses.
 */
package app.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.PurchaseDialogBinding
import app.helpers.BillingConnectionListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.dravezo.clipboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

class BillingDialog() : DialogFragment() {
    companion object {
        fun newInstance(
            onClickListener: BillingConnectionListener,
            billingClient: BillingClient?,
        ): BillingDialog {
            return BillingDialog(onClickListener, billingClient)
        }
    }

    /**
     * Binds to the root view that is already inflated, so it may only be read from onViewCreated
     * onward; requireView throws before that.
     */
    private val binding: PurchaseDialogBinding by lazy {
        DataBindingUtil.bind<PurchaseDialogBinding>(requireView())!!
    }

    private lateinit var listener: BillingConnectionListener
    private var billingClient: BillingClient? = null

    /**
     * Both values are kept only in fields, not in arguments, so an instance rebuilt through the
     * no-argument constructor has a null client and an unset listener.
     */
    constructor(listener: BillingConnectionListener, billingClient: BillingClient?) : this() {
        this.listener = listener
        this.billingClient = billingClient
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes a dialog that has no client to query, such as one rebuilt by the framework.
        if (billingClient == null) dismiss()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_billing_app, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        GlobalScope.launch {
            querySkuDetails()
        }
        binding.censalButton.setOnClickListener(::onCloseClicked)
    }


    /**
     * Asks for the details of one INAPP product id. The answer arrives later in
     * onSkuDetailsResponse, not as this function's result. With a null client nothing is requested
     * and the progress bar stays.
     */
    private suspend fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("clipboard_clear_ads")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        withContext(Dispatchers.IO) {
            billingClient?.querySkuDetailsAsync(params.build(),
                SkuDetailsResponseListener { billingResult, skuDetailsList ->
                    onSkuDetailsResponse(
                        billingResult,
                        skuDetailsList
                    )
                })
        }
    }

    private fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: List<SkuDetails>?
    ) {
        // A null list and an empty list are handled alike: a log line and a short toast, with the
        // progress bar left visible.
        if (skuDetailsList.isNullOrEmpty()) {
            Log.d("app_billing", "error get product")
            Toast.makeText(context, R.string.error_not_spicfical, Toast.LENGTH_SHORT).show()
        } else {

            GlobalScope.launch(Dispatchers.Main) {
                // Waits a random 0 to 1999 ms, without blocking a thread, before the product is shown.
                delay(Random.nextLong(0, 2000))
                // Only the first entry is used, since the request named a single product.
                val details = skuDetailsList.first()
                binding.progressBar.visibility = View.GONE
                binding.purchaseDialogLayout.setOnClickListener { onDetailsClick(details, it) }
                // Joins the values of a() and b() with one space.
                binding.messageText.text = details.a() + " " + details.b()
            }

        }
    }

    private fun onDetailsClick(
        details: SkuDetails,
        it: View,
    ) {
        // The clicked view is ignored; the listener gets only the product details.
        listener.onPurchasing(details)
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
