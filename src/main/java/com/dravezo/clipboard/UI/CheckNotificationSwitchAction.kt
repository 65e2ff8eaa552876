package com.dravezo.clipboard.UI

import app.binding.SettingsBindingBase

/** Checks the notification switch once POST_NOTIFICATIONS has been granted. */
class CheckNotificationSwitchAction(private val binding: SettingsBindingBase) :
    () -> Unit {
    private fun check() {
        // Setting true fires the activity's listener, which saves the preference and shows the
        // notification.
        binding.notificationSwitch.isChecked = true
    }

    override fun invoke() {
        this.check()
    }
}
