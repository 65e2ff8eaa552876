package app.helpers

import com.android.billingclient.api.SkuDetails

/**
 * Gets the product picked in BillingDialog; BillingBaseActivity starts its purchase.
 */
interface BillingConnectionListener {
    fun onPurchasing(skuDetails: SkuDetails)
}
