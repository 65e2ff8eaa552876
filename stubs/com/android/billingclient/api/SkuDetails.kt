// Stands in for Google Play Billing's SkuDetails: one product on sale, under the short names the
// app reads (a = title, b = price).
package com.android.billingclient.api

class SkuDetails(val sku: String, private val title: String, private val price: String) {
    fun a() = title
    fun b() = price
}
