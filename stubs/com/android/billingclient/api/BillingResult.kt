// Stands in for Google Play Billing's BillingResult: the response code of a billing call
// (0 OK).
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
