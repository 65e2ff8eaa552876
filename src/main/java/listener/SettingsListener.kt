package listener

/**
 * Implemented by SettingActivity; IconSizeDialog calls it after a new auto-hide time is stored.
 */
interface SettingsListener {
    fun updateBubbleIconTime()
}
