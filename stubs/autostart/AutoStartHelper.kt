// Stands in for an auto-start permission helper library: it knows the auto-start settings screens
// of a few phone makers and opens the one this device has; other devices have none.
package autostart

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class AutoStartHelper private constructor() {
    private val screens = listOf(
        ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
        ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
        ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"),
    )

    private fun findScreen(context: Context) = screens.map { Intent().setComponent(it) }.firstOrNull {
        context.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    fun isAutoStartAvailable(context: Context) = findScreen(context) != null

    fun openAutoStartSettings(context: Context) {
        findScreen(context)?.let { context.startActivity(it) }
    }

    companion object {
        val instance = AutoStartHelper()
    }
}
