package com.dravezo.clipboard

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.helpers.AppHelper
import com.dravezo.clipboard.Service.FloatingIconService
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextDialogActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextFloatingActivity
import com.dravezo.clipboard.UI.SettingActivity
import notification.ClipboardBubbleNotifier

class MyReceiver : BroadcastReceiver() {

    /**
     * Both lateinit fields are set at the start of every onReceive, and any helper used before
     * that throws.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var notificationHelper: ClipboardBubbleNotifier

    private fun isServiceEnabled(): Boolean {
        return sharedPreferences.getBoolean(AppHelper.getAutoHideKey(), false)
    }
    /**
     * The instance of the main thread handler that is used to delay hiding the icon view.
     */
    private val handler: Handler by lazy {
        // The main looper lets the delayed hide run after onReceive has returned.
        Handler(Looper.getMainLooper())
    }

    /**
     * The worker that hides the bubble notification and the floating icon view.
     */
    private val hideRunnable: Runnable by lazy {
        // There is one runnable per receiver instance, so removeCallbacks in scheduleHide only
        // cancels hides queued by this same instance.
        Runnable { runHideAction(this@MyReceiver) }
    }

    /**
     * Runs the hide action that removes bubble actions from the notification manager.
     */
    private fun runHideAction(receiver: MyReceiver) {
        try {
            // If the first step throws, the second is skipped, because both share one catch.
            if (BrowseTextFloatingActivity.isShowing()) {
                receiver.notificationHelper.notificationManager
                    .cancel(ClipboardBubbleNotifier.getBubbleNotificationId())
            }
            if (BrowseTextDialogActivity.isShowing()) {
                FloatingIconService.getFloatingViewManager()?.removeAllViews()
            }
        } catch (e: Exception) {
            // failures while hiding are ignored
        }
    }

    /**
     * Checks whether the bubble action should be shown on receiving the broadcast intent.
     */
    private fun shouldShowNotification(): Boolean {
        val bubbleTypeKey = AppHelper.getBubbleTypeKey()
        return sharedPreferences.getBoolean(bubbleTypeKey, true) && notificationHelper.canShowBubbles()
    }

    /**
     * Checks whether the notification setting is on.
     */
    private fun isSettingOn(): Boolean {
        return sharedPreferences.getBoolean(SettingActivity.getNotificationKey(), true)
    }

    private fun refreshNotification(context: Context) {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNotifications = notificationManager.activeNotifications
            if (activeNotifications.isNotEmpty()) return
            notificationHelper.showMainNotification()
        }
    }

    /**
     * Schedules the hide action after the amount of time in seconds that is set in shared preferences.
     */
    private fun scheduleHide() {
        // An unset value gives 10 seconds, which becomes a 10000 ms delay.
        val duration = sharedPreferences.getInt(AppHelper.getAutoHideAfterTimeKey(), 10)

        // Stop already scheduled tasks.
        handler.removeCallbacks(hideRunnable)
        // convert seconds to milliseconds
        handler.postDelayed(hideRunnable, 1000L * duration)
    }

    /**
     * Show either the floating icon or the system bubble action.
     */
    private fun handleReceive(context: Context) {
        if (isServiceEnabled()) {
            scheduleHide()
        }

        // When a bubble is shown, the return skips the floating icon service entirely.
        if (shouldShowNotification()) {
            if (notificationHelper.canShowBubbles()) {
                notificationHelper.showBubble()
                return
            }
        }

        // If the service is not running, its enabled flag is forced to true and leftover views are
        // removed before it starts.
        if (!FloatingIconService.isRunning(context)) {
            context.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE).edit()
                .putBoolean(FloatingIconService.getServiceRunningKey(), true).apply()
            FloatingIconService.getFloatingViewManager()?.removeAllViews()
        }

        // On Android 8.0 and later, a service started this way has to call startForeground shortly
        // after it starts.
        ContextCompat.startForegroundService(context, Intent(context, FloatingIconService::class.java))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return

        sharedPreferences = context.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE)
        notificationHelper = ClipboardBubbleNotifier.getInstance(context)

        // An intent without an action shows the bubble or icon. Any action, such as BOOT_COMPLETED
        // or SCREEN_ON, only refreshes the main notification, and only when that setting is on (it
        // defaults to true).
        if (intent?.action == null) {
            // No action set in the intent.
            handleReceive(context.applicationContext)
        } else if (isSettingOn()) {
            refreshNotification(context.applicationContext)
        }
    }
}
