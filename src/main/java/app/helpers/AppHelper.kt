/*
 * Singleton of shared settings keys, defaults and actions that send the user to system screens or
 * other apps through intents. Each launcher builds an intent, adds `FLAG_ACTIVITY_NEW_TASK` so any
 * `Context` can start it, and reports launch failures with a toast where it catches them. The
 * getters return fixed constants, so every caller reads and writes preferences under the same key
 * strings.
 */
package app.helpers

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import com.dravezo.clipboard.R
import com.google.android.material.snackbar.Snackbar

object AppHelper {
    private const val defaultBubbleSize: Int = 10
    private const val bubbleSizeKey = "key_bubble_size"
    private const val bubbleTypeKey = "key_bubble_type"
    private const val autoHideKey = "key_auto_hide"
    private const val autoHideAfterTimeKey = "key_auto_hide_after_time"
    private const val videoLinkKey = "key_video_link"
    /**
     * `RESULT_FIRST_USER` is the first result code the platform leaves free for app-defined
     * meanings.
     */
    private const val purchaseResultCode = Activity.RESULT_FIRST_USER
    /**
     * Returned by reference from `getLongPressOptions`, so a caller that writes into the array
     * changes it for every later caller.
     */
    private val longPressOptions = arrayOf("opLongPressedBACK", "opLongPressedHOME", "opLongPressedMENU")

    fun requestOverlayPermission(context: Context) {
        Toast.makeText(
            context,
            context.getString(R.string.please_enbale_show_over_app),
            Toast.LENGTH_LONG
        ).show()
        // The `package:` URI opens the overlay-permission screen for this app only, not the full
        // list of apps.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The permission is not granted here. Callers must re-check it once the user returns from
        // the settings screen.
        context.startActivity(intent)
    }

    fun getLongPressOptions(): Array<String> = longPressOptions

    /**
     * Reads a named string resource from another installed package, by default the system UI
     * package. It returns null if anything fails.
     */
    fun getStringResource(context: Context, attrName: String, packageName: String = "com.android.systemui"): String? {
        var name: String? = null
        try {
            val res = context.packageManager.getResourcesForApplication(packageName)
            // `getIdentifier` returns 0 for an unknown name. `getString(0)` then throws, which is
            // caught, so the method returns null.
            name = res.getString(res.getIdentifier(attrName, "string", packageName))
        } catch (ignore: Exception) {}
        return name
    }

    fun getAutoHideKey(): String = autoHideKey
    fun getAutoHideAfterTimeKey(): String = autoHideAfterTimeKey

    fun getBubbleSizeKey(): String = bubbleSizeKey
    fun getBubbleTypeKey(): String = bubbleTypeKey

    fun getVideoLinkKey(): String = videoLinkKey

    fun getDefaultBubbleSize(): Int = defaultBubbleSize

    fun getPurchaseResultCode(): Int = purchaseResultCode

    fun isAccessibilityServiceEnabled(context: Context, service: Class<out AccessibilityService>): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // `FEEDBACK_ALL_MASK` lists enabled services of every feedback type. A match needs both
        // this app's package and the exact class name of `service`.
        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        for (enabledService in enabledServices) {
            val enabledServiceInfo = enabledService.resolveInfo.serviceInfo
            if (enabledServiceInfo.packageName == context.packageName && enabledServiceInfo.name == service.name)
                return true
        }
        return false
    }

    fun shareTextToApp(context: Context, text: String, kind: Int) {
        val social = arrayOf(
            "com.whatsapp", "com.twitter.android",
            "com.facebook.katana",
            "org.telegram.messenger"
        )
        try {
            Intent(Intent.ACTION_SEND).apply {
                // A view id picks one of four fixed package names. Any other id gives a null
                // package, so the system resolves any app that accepts plain-text sends.
                setPackage(
                    when (kind) {
                        R.id.whatsapp -> social[0]
                        R.id.twitter -> social[1]
                        R.id.facebook -> social[2]
                        R.id.telegram -> social[3]
                        else -> null
                    }
                )
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }.also {
                context.startActivity(it)
            }
        } catch (e: Exception) {
            // Reached when the chosen package is not installed, because `startActivity` finds no
            // activity to handle the intent.
            Toast.makeText(context, context.getString(R.string.error_open_app), Toast.LENGTH_LONG).show()
        }
    }

    fun showSnackbar(view: View, messageResId: Int, duration: Int) {
        Snackbar.make(view, messageResId, duration).apply {
            // The background is set on the snackbar's own view, not on the anchor `view` passed
            // in.
            this.view.setBackgroundResource(R.color.purple_200)
            setTextColor(Color.WHITE)
            show()
        }
    }

    fun translateText(context: Context, textContent: String) {
        try {
            // `ACTION_PROCESS_TEXT` exists from API 23 (M). Below that, the fallback targets a
            // fixed activity by explicit component.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val processTextIntent = Intent()
                    .setAction(Intent.ACTION_PROCESS_TEXT)
                    .setType("text/plain")
                // Flags 0 lists every activity that handles plain-text processing. Only the one
                // whose package equals the fixed translate package is launched.
                val activities = context.packageManager.queryIntentActivities(processTextIntent, 0)
                for (activity in activities) {
                    val packageName = activity.activityInfo.packageName
                    if (packageName == "com.google.android.apps.translate") {
                        val translateIntent = Intent()
                            .setPackage(packageName)
                            .setClassName(packageName, activity.activityInfo.name)
                            .setAction(Intent.ACTION_PROCESS_TEXT)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_PROCESS_TEXT, textContent)
                            .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(translateIntent)
                        return
                    }
                }
                // No installed handler had the wanted package.
                Toast.makeText(context, context.getString(R.string.error_open_app), Toast.LENGTH_SHORT).show()
            } else {
                // Older versions: open the translate activity directly
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, textContent)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = ComponentName(
                    "com.google.android.apps.translate",
                    "com.google.android.apps.translate.TranslateActivity"
                )
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.error_open_app), Toast.LENGTH_SHORT).show()
        }
    }

}
