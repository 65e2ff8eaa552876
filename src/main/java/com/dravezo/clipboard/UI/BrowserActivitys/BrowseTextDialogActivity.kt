package com.dravezo.clipboard.UI.BrowserActivitys

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.CategoryTabsBinding
import com.dravezo.clipboard.R

/**
 * The notes browser shown as a dialog (from the notification, the tile, the floating icon and the
 * accessibility long press).
 */
class BrowseTextDialogActivity : BaseBrowserTextActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        DataBindingUtil.setContentView<CategoryTabsBinding>(this, R.layout.activity_browse_text_dialog)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        showing = true
    }

    override fun onStop() {
        super.onStop()
        showing = false
    }

    companion object {
        private var showing = false

        // Whether the dialog is on screen, between onStart and onStop.
        fun isShowing(): Boolean = showing
    }
}
