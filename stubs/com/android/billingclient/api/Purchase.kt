// Stands in for Google Play Billing's Purchase: one bought product (state 1 purchased).
package com.android.billingclient.api

class Purchase(val purchaseToken: String, val purchaseState: Int, val isAcknowledged: Boolean)
