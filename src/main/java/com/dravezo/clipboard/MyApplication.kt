/*
 * Seeds the database with a default category and three notes on first launch, registers MyReceiver
 * for boot and screen-on broadcasts, and posts the main notification when the notification
 * preference allows it and none is active. Every flag lives in the private "SHARED_NAME"
 * preferences file, read through getPrefs. onCreate runs these steps in order, but seeding runs in
 * a coroutine, so the database work may finish after onCreate returns.
 */
package com.dravezo.clipboard

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.widget.Toast
import app.model.Category
import app.model.TextEntity
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import com.dravezo.clipboard.UI.SettingActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification.ClipboardBubbleNotifier

class MyApplication : Application() {

    /**
     * Create the first open notes.
     *
     */
    private fun checkFirstOpen() {
        // A missing flag counts as true, so a fresh install seeds and every later launch returns
        // here.
        if (!getPrefs().getBoolean("first_open", true))
            return

        // The flag is cleared only after all four inserts, so if the process dies midway the next
        // launch seeds again.
        GlobalScope.launch {
            // insert a default category and three starter notes
            val groupKey = System.currentTimeMillis().toString()

            with(AppDatabase.getDatabase(this@MyApplication)) {
                // The category and the three notes share groupKey, a millisecond timestamp string,
                // which links the notes to it; the category gets the current row count from
                // textDao().getAll() as its second argument.
                textDao().insert(Category(groupKey, textDao().getAll().size, false, "", getString(R.string.clipboard)))
                // The notes are inserted in the order three, second, first.
                categoryDao().insert(TextEntity(0, 0, getString(R.string.myapp_name), getString(R.string.three_note), groupKey, 0, false))
                categoryDao().insert(TextEntity(0, 0, getString(R.string.myapp_name), getString(R.string.second_note), groupKey, 0, false))
                categoryDao().insert(TextEntity(0, 0, getString(R.string.myapp_name), getString(R.string.first_note), groupKey, 0, false))
            }

            // once finished, set the first open value to false
            createPrefsEditor()!!.putBoolean("first_open", false).apply()
        }
    }
    private fun getPrefs(): SharedPreferences {
        return getSharedPreferences("SHARED_NAME", MODE_PRIVATE)
    }

    private fun createPrefsEditor(): SharedPreferences.Editor? {
        return getPrefs().edit()
    }

    private fun isWithSoundsEnabled(): Boolean {
        return getPrefs().getBoolean(SettingActivity.getNotificationKey(), true)
    }

    private fun areAllSettingsEnabled(): Boolean {
        // Each key defaults to true, so with nothing stored the result is true, and any single
        // stored false makes it false.
        return getPrefs().getBoolean(getNotLookKey(), true) &&
                getPrefs().getBoolean(getCustomSettingAppKey(), true) &&
                getPrefs().getBoolean(getDarkModeKey(), true) &&
                getPrefs().getBoolean(getCategoryLookingKey(), true) &&
                getPrefs().getBoolean(getSoundsKey(), true)
    }

    private fun registerBootAndScreenReceivers() {
        // Each action gets its own receiver instance; both broadcasts carry an action, so
        // MyReceiver takes its notification refresh path.
        registerReceiver(MyReceiver(), IntentFilter("android.intent.action.BOOT_COMPLETED"))
        registerReceiver(MyReceiver(), IntentFilter("android.intent.action.SCREEN_ON"))
    }

    fun refreshNotifications() {
        if (!isWithSoundsEnabled()) return
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // activeNotifications needs API 23, so on older versions nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNotifications = notificationManager.activeNotifications
            // Any active notification from this app, not only the main one, prevents a new post,
            // so repeated calls do not stack duplicates.
            if (activeNotifications.isNotEmpty()) return
            val notification = ClipboardBubbleNotifier.getInstance(this)
            notification.showMainNotification()
        }
    }

    override fun onCreate() {
        super.onCreate()
        checkFirstOpen() //on the app's first start, adds the default category and notes.
        registerBootAndScreenReceivers()
        refreshNotifications()
    }

    companion object {
        private const val NOT_LOOK_KEY = "notLook"
        fun getNotLookKey(): String = NOT_LOOK_KEY

        private const val CUSTOM_SETTING_APP_KEY = "myCustomSettingApp"
        fun getCustomSettingAppKey(): String = CUSTOM_SETTING_APP_KEY

        private const val DARK_MODE_KEY = "isDark3"
        fun getDarkModeKey(): String = DARK_MODE_KEY

        private const val CATEGORY_LOOKING_KEY = "categoryLooking"
        fun getCategoryLookingKey(): String = CATEGORY_LOOKING_KEY

        private const val SOUNDS_KEY = "WithSounds"
        fun getSoundsKey(): String = SOUNDS_KEY

        //the URL of the privacy policy.
        private const val PRIVACY_POLICY_URL = "https://app-policy.example/privacy"
        fun getPrivacyPolicyUrl(): String = PRIVACY_POLICY_URL

        // checks whether all the stored feature flags are on
        fun areAllSettingsOn(application: Application?): Boolean {
            // The application must be a MyApplication or null, and null yields true.
            val myApplication = application as MyApplication?
            return myApplication?.areAllSettingsEnabled() ?: true
        }

        // method to open link outside app.
        fun openLink(context: Context, link: String) {
            // Parse or launch failures, for example when no app can handle the link, are caught
            // and reported with a short toast.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, context.getString(R.string.error_open_app), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
