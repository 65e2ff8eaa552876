// Stands in for Google Play Billing's client. The store here answers as for a user who has paid
// for nothing: the connection succeeds, there are no purchases and no products, and a billing
// flow finds no item. Only a test's own call may fill `purchases` or `products`. Listeners are
// answered on the main thread, as Play Billing does.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor() {
    object SkuType {
        const val INAPP = "inapp"
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    var connectionState = 0
        private set

    fun startConnection(listener: BillingClientStateListener) {
        connectionState = 2
        mainHandler.post { listener.onBillingSetupFinished(BillingResult(OK)) }
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val owned = purchases.toList()
        mainHandler.post { listener.onQueryPurchasesResponse(BillingResult(OK), owned) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = products.filter { it.sku in params.skusList }
        mainHandler.post { listener.onSkuDetailsResponse(BillingResult(OK), found) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) =
        BillingResult(if (params.skuDetails in products) OK else ITEM_UNAVAILABLE)

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val owned = purchases.any { it.purchaseToken == params.purchaseToken }
        mainHandler.post { listener.onAcknowledgePurchaseResponse(BillingResult(if (owned) OK else ITEM_NOT_OWNED)) }
    }

    class Builder(context: Context) {
        // No purchase is ever made here, so the listener is never told of one.
        fun setListener(listener: PurchasesUpdatedListener) = this
        fun enablePendingPurchases() = this
        fun build() = BillingClient()
    }

    companion object {
        private const val OK = 0
        private const val ITEM_UNAVAILABLE = 4
        private const val ITEM_NOT_OWNED = 8

        /** What the user owns in the store: nothing, unless a test adds to it. */
        val purchases = ArrayList<Purchase>()

        /** The products on sale in the store: none, unless a test adds to it. */
        val products = ArrayList<SkuDetails>()

        fun newBuilder(context: Context) = Builder(context)
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
