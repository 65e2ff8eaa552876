// Stands in for the SmartMaterialSpinner library's spinner: a plain AppCompat spinner that holds
// the adapter's items and the selected position.
package com.chivorn.smartmaterialspinner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class SmartMaterialSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs)
