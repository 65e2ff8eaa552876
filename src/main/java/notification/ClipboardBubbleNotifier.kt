package notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.LocusId
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.LocusIdCompat
import androidx.core.graphics.drawable.IconCompat

import com.dravezo.clipboard.MyReceiver
import com.dravezo.clipboard.R
import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextDialogActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextFloatingActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowserTextFullActivity

class ClipboardBubbleNotifier private constructor(private val context: Context) {

    // Notification identifiers
    companion object {
        private val mainNotificationId = 0
        private val bubbleNotificationId = 1
        // Singleton instance
        private var instance: ClipboardBubbleNotifier? = null

        // Function to get the bubble notification ID
        fun getBubbleNotificationId() = bubbleNotificationId

        // Function to get the main notification ID
        fun getMainNotificationId() = mainNotificationId

        // Function to get the instance of ClipboardBubbleNotifier
        fun getInstance(context: Context): ClipboardBubbleNotifier {
            // The first context passed is kept for every later call, and context arguments after
            // that are ignored.
            return instance ?: ClipboardBubbleNotifier(context).also { instance = it }
        }
    }

    /**
     * Must stay the same value used for the shortcut id, the LocusId and the conversation id in
     * canShowBubbles, so the notifications link to the dynamic shortcut from addShortcut.
     */
    private val shortcutId = "1" // Identifier for the shortcut used in notifications

    // Lazy check if bubbles are supported on the device
    private val bubbleSupported: Boolean by lazy {
        // True from Android 11 (API 30) onward, so Android 10 is excluded.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
    }

    private var channelName = "control" // Default name for the notification channel
    private var channelDescription = "clipboard control" // Default description for the notification channel

    // Channel ID for notifications created by this app
    private var channelId =
        "control"

    // Lazy initialization of NotificationManager system service
    val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    // Lazy initialization of the Person object for notifications,
    // configured with the app name and bubble icon
    private val person: Person by lazy {
        Person.Builder()
            .setName(context.getString(R.string.myapp_name))
            .setIcon(createBubbleIcon())
            .build()
    }

    // Pending intent for the bubble when clicked. This intent opens a specific activity (BrowseTextFloatingActivity)
    private val bubblePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, BrowseTextFloatingActivity::class.java)
        // Built once and reused. FLAG_UPDATE_CURRENT keeps the same PendingIntent and refreshes
        // its contents instead of cancelling it.
        PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE or
                    PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    // Metadata for the bubble
    private fun createBubbleMetadata(autoExpand: Boolean = false): NotificationCompat.BubbleMetadata {
        val bubbleMetadataBuilder =
            NotificationCompat.BubbleMetadata.Builder(
                bubblePendingIntent,
                createBubbleIcon()
            ).apply {
                setDesiredHeight(
                    context.resources.getDimensionPixelSize(R.dimen.bubble_height)
                )
                // Auto-expand is always requested. The autoExpand argument only decides whether
                // the notification itself is suppressed, leaving just the bubble.
                setAutoExpandBubble(true)
                setSuppressNotification(autoExpand)
            }
        return bubbleMetadataBuilder.build()
    }

    // Create the bubble icon using resource ID
    private fun createBubbleIcon(): IconCompat {
        return IconCompat.createWithResource(context, R.mipmap.ic_launcher)
    }

    // Build a notification when a bubble is shown
    @SuppressLint("RestrictedApi")
    private fun buildBubbleNotification(): Notification {
        // Create a notification builder with the necessary parameters
        val noteBuilder = NotificationCompat.Builder(context, channelId).apply {
            setContentIntent(getActivityPendingIntent(BrowserTextFullActivity::class.java)) // Intent to open main activity
            setSmallIcon(R.drawable.ic_clipboard) // Small icon for the notification
            setPriority(NotificationCompat.PRIORITY_MAX) // Notification priority
            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL) // Alert behavior
            setVibrate(longArrayOf(0L)) // No vibration
            setOngoing(true) // Keep the notification ongoing
            setContentTitle(context.getString(R.string.myapp_name)) // Title for notification
            setContentText(context.getString(R.string.floating_icon)) // Description for floating icon
            setTicker(context.getString(R.string.floating_icon))
            // This only changes the field. The new text reaches the channel on the next
            // createChannel call, because showBubble creates the channel before building this
            // notification.
            channelDescription = context.getString(R.string.floating_icon)
            setBubbleMetadata(createBubbleMetadata(autoExpand = true)) // Bubble metadata
            setCategory(NotificationCompat.CATEGORY_MESSAGE) // Category of the notification
            // The LocusId and the shortcut id both equal shortcutId, so the notification matches
            // the dynamic shortcut.
            setLocusId(LocusIdCompat(shortcutId)) // Locus ID matching the shortcut
            addPerson(person) // Person who sent the notification
            setShortcutId(shortcutId) // Attach the shortcut
            setStyle(NotificationCompat.MessagingStyle(person).setGroupConversation(false)) // Message style
            setWhen(0L) // Notification timestamp
        }

        return noteBuilder.build()

    }

    // Whether bubbles are turned on in the global settings
    private fun isBubblesSettingEnabled(): Boolean {
        return try {
            // Any value other than 1 counts as off, and a missing setting is treated as disabled.
            Settings.Global.getInt(context.contentResolver, "notification_bubbles") == 1
        } catch (e: Settings.SettingNotFoundException) {
            false
        }
    }


    // Build the main notification with action buttons
    @SuppressLint("RestrictedApi")
    private fun buildMainNotification(): Notification {
        val noteBuilder = NotificationCompat.Builder(context, channelId).apply {
            setContentIntent(getActivityPendingIntent(BrowserTextFullActivity::class.java)) // Main activity intent
            setSmallIcon(R.drawable.ic_clipboard) // Small icon
            setPriority(NotificationCompat.PRIORITY_MAX) // Priority setting
            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL) // Alert behavior
            setVibrate(longArrayOf(0L)) // No vibration
            addAction(
                R.drawable.ic_add,
                context.getString(R.string.add),
                getActivityPendingIntent(WorkingWithCopingCategoryActivity::class.java)
            ) // Add button
            addAction(
                R.drawable.ic_clipboard,
                context.getString(R.string.show_texts),
                getActivityPendingIntent(BrowseTextDialogActivity::class.java)
            ) // Show texts button
            addAction(
                R.drawable.ic_bubbel_notification,
                context.getString(R.string.floating_icon),
                getBroadcastPendingIntent()
            ) // Floating icon button

            setOngoing(true)
            setAutoCancel(false)

            // Below Android 11 this is a plain titled notification. From Android 11 on it is
            // styled as a conversation tied to the shortcut.
            if (!isBubbleSupported()) {
                setContentTitle(context.getString(R.string.myapp_name))
                setContentText(context.getString(R.string.text_notification_content))
            } else {
                // Set other notification details
                setBubbleMetadata(createBubbleMetadata())
                setCategory(NotificationCompat.CATEGORY_MESSAGE)
                setLocusId(LocusIdCompat(shortcutId))
                addPerson(person)
                setShortcutId(shortcutId)
                setStyle(NotificationCompat.MessagingStyle(person).setGroupConversation(false))
                setShowWhen(false)
                setWhen(0L)
            }
        }

        // Add flags to make the notification persistent unless removed
        return noteBuilder.build().apply {
            this.flags = this.flags or Notification.FLAG_ONGOING_EVENT
        }
    }

    /**
     * All activity intents use request code 0. They stay separate because the Intents differ by
     * target class. FLAG_UPDATE_CURRENT reuses an earlier PendingIntent for the same class, so the
     * main and the bubble notification both keep a valid one.
     */
    private fun <T> getActivityPendingIntent(activityClass: Class<T>): PendingIntent {
        val intent = Intent(context, activityClass)
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE or
                    PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Only the main notification holds the broadcast to MyReceiver; a new one cancels the earlier.
     */
    private fun getBroadcastPendingIntent(): PendingIntent {
        val intent = Intent(context, MyReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE or
                    PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    // Channel of this notifier's notifications, for a foreground service's own
    fun getChannelId() = channelId

    private fun isBubbleSupported(): Boolean {
        return bubbleSupported
    }

    // Function to create a notification channel (required for Android O+)
    fun createChannel() {
        // Channels exist only from Android 8. Creating an existing channel again updates its name
        // and description but keeps its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = channelDescription
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Runs on every show. Adding a dynamic shortcut with the same id replaces the existing
        // one.
        if (isBubbleSupported()) addShortcut()
    }

    fun canShowBubbles(): Boolean {
        // Bubbles need Android 11, so earlier versions always return false.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) return false
        // Looks up the conversation channel keyed by shortcutId. A null result makes the whole
        // check false, because the canBubble term requires a channel.
        val bubbleChannel = notificationManager.getNotificationChannel(channelId, shortcutId)
        // Check that bubbles are allowed by the app, channel, and current notification state.
        return (bubbleChannel == null || (bubbleChannel.importance != NotificationManager.IMPORTANCE_NONE)) &&
                NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                notificationManager.areNotificationsEnabled() &&
                (bubbleChannel != null && bubbleChannel.canBubble()) &&
                isBubblesSettingEnabled() &&
                (
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && notificationManager.areBubblesEnabled()
                                && (notificationManager.bubblePreference
                                != NotificationManager.BUBBLE_PREFERENCE_NONE))
                                || Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                        )
    }


    // Function to show the bubble notification
    fun showBubble() {
        createChannel() // Create the notification channel
        // Cancelling first makes the following notify a fresh post rather than an update of the
        // existing bubble notification.
        notificationManager.cancel(bubbleNotificationId) // Cancel any existing bubble notification
        notificationManager.notify(
            bubbleNotificationId,
            buildBubbleNotification()
        ) // Show the new bubble notification
    }

    // Function to show the main notification with actions
    fun showMainNotification() {
        createChannel() // Create the notification channel
        notificationManager.notify(
            mainNotificationId,
            buildMainNotification()
        ) // Show the main notification
    }

    // Function to add a shortcut (used to launch the app from a notification)
    fun addShortcut() {
        // Needs API 29 or higher for the locus id, person and long-lived calls. createChannel
        // calls it only on API 30 and above.
        val shortcutBuilder = ShortcutInfo.Builder(
            context,
            shortcutId
        ).setLocusId(LocusId(shortcutId))
            .setActivity(ComponentName(context, BrowseTextFloatingActivity::class.java))
            .setShortLabel(context.getString(R.string.shortcut_name_app))
            .setLongLived(true)
            .setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))
            .setIntent(
                Intent(context, BrowseTextFloatingActivity::class.java)
                    .setAction(Intent.ACTION_GET_CONTENT)
            )
        val shortcut = shortcutBuilder.setPerson(android.app.Person.Builder().build()).build()

        val shortcutManager =
            context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        // Replaces any dynamic shortcut with the same id instead of adding a duplicate.
        shortcutManager.addDynamicShortcuts(arrayListOf(shortcut))
    }

}
