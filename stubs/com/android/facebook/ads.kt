// Stands in for the maker's Audience Network (Facebook ads) starter. There is no ad network here,
// so there is nothing to start.
package com.android.facebook

import android.content.Context

object ads {
    fun get(context: Context) {}
}
