/*
 * Shows the app's settings screen and keeps each switch in step with both the stored preferences
 * and the system state: notification permission, accessibility service, overlay permission and
 * bubble support. Switch listeners route through private handlers that either save a preference
 * and show or cancel notifications, or open a system screen and turn the switch back off until the
 * user returns. onActivityResult then re-reads the system state for those screens and also
 * finishes backup and restore. All preferences live in one private SharedPreferences file and are
 * read fresh on every access. The accessibility state gates the long-press option rows.
 */
package com.dravezo.clipboard.UI

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.backup.BackupRestoreManager
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import com.dravezo.clipboard.Service.MyAccessibilityService
import com.android.billingclient.api.Purchase
import app.binding.SettingsBindingBase
import app.dialog.AcceptAccessibilityDialog
import app.dialog.BubbleSizeDialog
import dialog.IconSizeDialog
import app.helpers.AppHelper
import app.helpers.BillingBaseActivity
import helpers.getMyAppLink
import helpers.getRateAppLink
import listener.SettingsListener
import notification.ClipboardBubbleNotifier

class SettingActivity : BillingBaseActivity(), AcceptAccessibilityDialog.AcceptDialogClickListener,
    SettingsListener, CompoundButton.OnCheckedChangeListener {
    // ---- Flags ----
    private var accessibilityRequestCode = 0
    /**
     * Request codes for the system screens opened here; onActivityResult tells them apart by these
     * values, with the accessibility screen using 0.
     */
    private val bubbleRequestCode = 1
    private val secondRequestCode = 2

    // ---- Notifications ----
    private val bubbleNotifier: ClipboardBubbleNotifier by lazy { ClipboardBubbleNotifier.getInstance(application) }

    // The service's companion: a Java static field, reached from Kotlin only with its type given.
    private val accessibilityService: MyAccessibilityService.Companion = MyAccessibilityService.Companion

    // ---- UI binding ----
    private val binding: SettingsBindingBase by lazy {
        // The first access inflates the layout and sets it as the content view, so onCreate
        // touches the binding before anything else.
        DataBindingUtil.setContentView(
            this,
            R.layout.activity_setting
        )
    }

    /** Whether the device manufacturer is Xiaomi (lowercase comparison). */
    private val isXiaomiDevice: Boolean by lazy {
        Build.MANUFACTURER.lowercase() == "xiaomi"
    }

    // ---- Lifecycle ----
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsBinding = binding
        // The checked state is set before the listener is attached, so loading the saved value
        // does not run onNotificationSwitchChanged.
        settingsBinding.notificationSwitch.isChecked = isNotificationEnabled
        settingsBinding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            this.onNotificationSwitchChanged(settingsBinding, isChecked)
        }
        settingsBinding.howToUseText.setOnClickListener { startActivity(Intent(this@SettingActivity, AppIntroActivity::class.java)) }
        // The purchase row stays visible, with this activity as its click handler, only when
        // areAllSettingsOn reports true.
        if (!MyApplication.areAllSettingsOn(application)) {
            settingsBinding.inAppPurchasingText.visibility = View.GONE
        } else {
            settingsBinding.inAppPurchasingText.setOnClickListener(this)
        }
        settingsBinding.backupText.setOnClickListener(this)

        settingsBinding.restoreText.setOnClickListener(this)
        settingsBinding.closeAppText.setOnClickListener(this)

        settingsBinding.accessibilitySwitch.isChecked = isAccessibilityServiceActive && !settingsBinding.accessibilitySwitch.isChecked
        settingsBinding.accessibilitySwitch.setOnCheckedChangeListener { _, isChecked ->
            this.onAccessibilitySwitchChanged(settingsBinding.accessibilitySwitch, isChecked)
        }
        settingsBinding.accessibilityWarningLayout.setOnClickListener { openAccessibilitySettings() }

        run {
            val warningLayout = settingsBinding.applyProOpWarningLayout
            // Below API 23 (M) the pro-features warning row is hidden; otherwise it opens
            // AppEnableProFeaturesActivity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                warningLayout.visibility = View.GONE
            } else {
                warningLayout
                    .setOnClickListener { startActivity(Intent(application, AppEnableProFeaturesActivity::class.java)) }
            }
        }

        // Stored option values are offset by one to index the names array: with nothing saved, the
        // default -1 gives index 0, and a stored 2 gives index 3.
        settingsBinding.typeOpBackText.text =
            opTypeNames[prefs.getInt(AppHelper.getLongPressOptions()[0], -1) + 1]
        settingsBinding.typeOpHomeText.text =
            opTypeNames[prefs.getInt(AppHelper.getLongPressOptions()[1], -1) + 1]
        settingsBinding.typeOpMenuText.text =
            opTypeNames[prefs.getInt(AppHelper.getLongPressOptions()[2], -1) + 1]

        settingsBinding.aboutAppText.setOnClickListener(this)
        settingsBinding.shareAppText.setOnClickListener(this)
        settingsBinding.rateAppText.setOnClickListener(this)
        settingsBinding.myAppText.setOnClickListener(this)

        setupClickListeners()

        val bubbleSwitch = settingsBinding.bubbleTypeSwitch
        // Only on API 30 (R) and later is the bubble switch shown. It starts checked only if both
        // the saved bubble-type preference and the notifier's canShowBubbles are true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bubbleSwitch.isChecked = isBubbleIconEnabled && this.isBubbleEnabled
            bubbleSwitch.setOnCheckedChangeListener { _, isChecked ->
                this.onBubbleSwitchChanged(bubbleSwitch, isChecked)
            }
        } else {
            bubbleSwitch.visibility = View.GONE
        }

        settingsBinding.autoHideBubbleSwitch.setOnCheckedChangeListener { _, isChecked ->
            this.onAutoHideSwitchChanged(isChecked)
        }
        // The listener is attached first. Setting true here runs onAutoHideSwitchChanged and rewrites
        // the key. Setting false on an unchecked switch fires nothing.
        settingsBinding.autoHideBubbleSwitch.isChecked = isAutoHideEnabled
        settingsBinding.autoHideAfterText.setOnClickListener {
            IconSizeDialog
                .create()
                .show(supportFragmentManager, null)
        }

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Writes the accessibility preference from the current state, then applies the same state
        // to the option rows and their listeners.
        setAccessibilityEnabled(isAccessibilityServiceActive)
    }

    override fun onStart() {
        super.onStart()
        val settingsBinding = binding
        val canDraw = canDrawOverlays()
        // On the first start the switch is set before its listener is attached, so nothing fires.
        // On later starts the listener from the earlier onStart is still attached and sees the
        // change.
        settingsBinding.bubbleSwitch.isChecked = canDraw
        settingsBinding.bubbleIconSizeText.isEnabled = canDraw
        // The icon-size row gets a click handler only while overlays may be drawn.
        settingsBinding.bubbleIconSizeText.setOnClickListener(if (canDraw) this else null)
        settingsBinding.bubbleSwitch.setOnCheckedChangeListener(this)
        updateBubbleIconTime()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On returning from the accessibility screen, the saved flag and option rows are
        // refreshed, and setting the switch then runs its change handler.
        if (requestCode == accessibilityRequestCode) {
            setAccessibilityEnabled(isAccessibilityServiceEnabled)
            binding.accessibilitySwitch.isChecked = isAccessibilityServiceActive
        } else if (requestCode == bubbleRequestCode) {
            // Returning from the bubble settings screen re-syncs the switch with what the system
            // now allows.
            binding.bubbleTypeSwitch.isChecked = isBubbleEnabled
        }

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                BackupRestoreManager.createRequestCode -> {
                    val backupManager = BackupRestoreManager(this)
                    // The document URI picked by the user is opened for writing, and the backup is
                    // streamed into it.
                    val stream = contentResolver.openOutputStream(data!!.data!!)
                    backupManager.createBackup(stream!!)
                }
                BackupRestoreManager.openRequestCode -> {
                    data!!.data
                    val backupManager = BackupRestoreManager(this)
                    backupManager.restoreBackup(data.data!!)
                    // After a restore, RESULT_OK tells the caller that the saved data may have
                    // changed.
                    setResult(RESULT_OK)
                }
            }
        }
    }

    /**
     * A new lookup runs on each access, so values written elsewhere are always re-read.
     */
    private val prefs: SharedPreferences
        get() = getSharedPreferences("SHARED_NAME", MODE_PRIVATE)

    /**
     * Each access returns a new editor, so every put must be chained on the same call before apply
     * or commit.
     */
    private val prefsEditor: SharedPreferences.Editor?
        get() = prefs.edit()

    private val isNotificationEnabled: Boolean
        /** Notification preference: defaults to true, but off if POST_NOTIFICATIONS is needed and not granted. */
        get() {
            val enabledInPrefs = prefs.getBoolean(NOTIFICATION_KEY, true)
            // From API 33 on, a stored true still reads as off until POST_NOTIFICATIONS is
            // granted.
            return if (isAtLeastApi33()) {
                enabledInPrefs && hasPermissions("android.permission.POST_NOTIFICATIONS")
            } else {
                enabledInPrefs
            }
        }

    private val isBubbleEnabled: Boolean
        /** Whether bubbles can be shown. */
        get() =
            ClipboardBubbleNotifier.getInstance(application).canShowBubbles()

    private val isAccessibilityPromptShown: Boolean
        /** Accessibility policy prompt shown flag. */
        get() = prefs.getBoolean(AcceptAccessibilityDialog.KEY, false)

    private val isAutoHideEnabled: Boolean
        get() = prefs.getBoolean(AppHelper.getAutoHideKey(), false)

    private val isBubbleIconEnabled: Boolean
        /** Bubble icon display preference. */
        get() = prefs.getBoolean(AppHelper.getBubbleTypeKey(), true)

    private val isAccessibilityServiceEnabled: Boolean
        /** Whether the accessibility service is enabled. */
        get() = AppHelper.isAccessibilityServiceEnabled(this, MyAccessibilityService::class.java)

    private val isAccessibilityServiceActive: Boolean
        /** Whether the accessibility service is enabled and the in-app switch is on. */
        get() = isAccessibilityServiceEnabled && prefs.getBoolean(ACCESSIBILITY_KEY, true)

    private val opTypeNames: Array<String>
        /** Options as string array from resources. */
        get() = resources.getStringArray(R.array.op_type_long_pressed)

    private val bubbleIconTime: Int
        get() = prefs.getInt(AppHelper.getAutoHideAfterTimeKey(), 10)

    private fun setAccessibilityEnabled(isEnabled: Boolean) {
        // The preference is written first, because setupClickListeners reads it back through
        // isAccessibilityServiceActive. The service is re-initialized after this change.
        prefsEditor!!.putBoolean(ACCESSIBILITY_KEY, isEnabled).apply()
        accessibilityService.initialize()
        setViewGroupEnabled(isEnabled, binding.chooseJobLayout)
        setupClickListeners()
    }

    override fun onAcceptAccessibilityPermissionClick(view: View) {
        requestAccessibilityPermission()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.switch_bubble -> {
                // This listener re-enters itself when it flips the switch. Forcing true back on
                // while overlays are allowed only passes through again with no effect. Forcing
                // false after asking for permission does the same, and onStart re-syncs the switch
                // later.
                if (canDrawOverlays() && !isChecked) {
                    Toast.makeText(this, R.string.can_not_desactive_features, Toast.LENGTH_LONG).show()
                    buttonView?.isChecked = true
                }
                if (isChecked && !canDrawOverlays()) {
                    AppHelper.requestOverlayPermission(this)
                    buttonView?.isChecked = false
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.close_app_after_work_with_note -> {
                // The item labels double as preference keys: loadBooleanPrefs reads them, and each
                // toggle writes the label's boolean at once.
                val optionsWithNote = resources.getStringArray(R.array.op_with_note)
                AlertDialog
                    .Builder(this)
                    .setMultiChoiceItems(
                        optionsWithNote,
                        loadBooleanPrefs(optionsWithNote)
                    ) { _, which, isChecked ->
                        prefsEditor!!.putBoolean(optionsWithNote[which], isChecked).apply()
                    }.create().show()
            }
            R.id.lay_type_op_back -> createOpTypeDialog(
                AppHelper.getLongPressOptions()[0],
                binding.typeOpBackText
            )
                .show()
            R.id.lay_type_op_home -> createOpTypeDialog(AppHelper.getLongPressOptions()[1], binding.typeOpHomeText).show()
            R.id.lay_type_op_menu -> createOpTypeDialog(AppHelper.getLongPressOptions()[2], binding.typeOpMenuText).show()
            R.id.text_about_app -> startActivity(Intent(this, AboutDevelopers::class.java))
            // The backup and restore pickers return through onActivityResult, under
            // BackupRestoreManager's request codes.
            R.id.text_backup -> BackupRestoreManager(this).launchBackupSaver()
            R.id.text_my_app -> MyApplication.openLink(
                this, getMyAppLink(
                    this
                )
            )
            R.id.text_rate_app -> MyApplication.openLink(
                this, getRateAppLink(
                    this
                )
            )
            R.id.text_restore -> BackupRestoreManager(this).launchRestorePicker()
            R.id.text_share_app -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // The shared text is the share message, a blank line, then the rate-app link.
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT, getString(R.string.share_app_for_friend)
                        + " \n \n" + getRateAppLink(this)
                )
                startActivity(shareIntent)
            }
            R.id.text_size_bubble_icon -> BubbleSizeDialog.newInstance()
                .show(
                    supportFragmentManager, null
                )
        }
    }

    override fun onPurchaseSuccess(purchase: Purchase) {
        super.onPurchaseSuccess(purchase)
        // Uses the same test as onCreate to hide the purchase row, and reports RESULT_OK to the
        // caller.
        if (!MyApplication.areAllSettingsOn(application)) {
            binding.inAppPurchasingText.visibility = View.GONE
            setResult(RESULT_OK)
        }
    }

    private fun requestAccessibilityPermission() {
        // The settings dialog appears only once the stored accept flag is true. Until then,
        // AcceptAccessibilityDialog is shown, and its accept click calls back into
        // onAcceptAccessibilityPermissionClick.
        if (isAccessibilityPromptShown) {
            createAccessibilityDialog().show()
        } else {
            AcceptAccessibilityDialog.newInstance().show(supportFragmentManager, null)
        }
    }

    private fun onNotificationSwitchChanged(
        settingsBinding: SettingsBindingBase, isChecked: Boolean
    ) {
        // When permission is missing, the switch is forced off. That change re-enters this method
        // with false and takes the else branch, which saves false and cancels the main
        // notification. The CheckNotificationSwitchAction passed along sets the switch back on
        // when invoked. That runs this method again, and if the permission is now granted it saves
        // true and shows the notification.
        if (isChecked && isAtLeastApi33() && !hasPermissions("android.permission.POST_NOTIFICATIONS")) {
            val checkSwitchAction = CheckNotificationSwitchAction(settingsBinding)
            requestPermissionsWithCallback(
                arrayOf("android.permission.POST_NOTIFICATIONS"), true, checkSwitchAction
            )
            settingsBinding.notificationSwitch.isChecked = false
        } else {
            prefsEditor!!.putBoolean(NOTIFICATION_KEY, isChecked).apply()
            if (!isChecked) {
                (settingsBinding.notificationSwitch.context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager).cancel(ClipboardBubbleNotifier.getMainNotificationId())
            } else {
                bubbleNotifier.showMainNotification()
            }
        }
    }

    private fun onBubbleSwitchChanged(
        bubbleSwitch: Switch, isChecked: Boolean
    ) {
        // If bubbles are not allowed, the system bubble screen opens and the switch is turned off.
        // Turning it off re-enters here with false, which saves false and cancels the bubble
        // notification.
        if (isChecked && !isBubbleEnabled) {
            this.openBubbleSettings()
            bubbleSwitch.isChecked = false
        } else {
            prefsEditor!!.putBoolean(AppHelper.getBubbleTypeKey(), isChecked).apply()
            if (isChecked && this.isBubbleEnabled) {
                bubbleNotifier.showBubble()
            } else {
                bubbleNotifier.notificationManager.cancel(ClipboardBubbleNotifier.getBubbleNotificationId())
            }
        }
    }

    private fun onAutoHideSwitchChanged(isChecked: Boolean) {
        binding.autoHideAfterText.isEnabled = isChecked
        // Uses commit, so the key is written synchronously before the method returns.
        prefsEditor!!.putBoolean(AppHelper.getAutoHideKey(), isChecked)
            .commit()
    }

    private fun onAccessibilitySwitchChanged(
        accessibilitySwitch: Switch, isChecked: Boolean
    ) {
        // Forcing the switch off re-enters here with false, which calls
        // setAccessibilityEnabled(false).
        if (isChecked && !isAccessibilityServiceEnabled) {
            requestAccessibilityPermission()
            accessibilitySwitch.isChecked = false
        } else {
            setAccessibilityEnabled(isChecked)
        }
    }

    private fun openBubbleSettings() {
        val intent = Intent("android.settings.APP_NOTIFICATION_BUBBLE_SETTINGS")
            .putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivityForResult(intent, bubbleRequestCode)
    }

    private fun openAccessibilitySettings() {
        startActivityForResult(
            Intent("android.settings.ACCESSIBILITY_SETTINGS"),
            accessibilityRequestCode
        )
    }

    private fun canDrawOverlays(): Boolean {
        // Before API 23 there is no overlay permission, so drawing counts as allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this) else true
    }

    private fun setupClickListeners() {
        val isEnabled = isAccessibilityServiceActive
        // While the service is not active, the three option rows have no click handler and do not
        // respond.
        val clickListener = if (isEnabled) this else null
        val settingsBinding = binding
        settingsBinding.typeOpBackLayout.setOnClickListener(clickListener)
        settingsBinding.typeOpHomeLayout.setOnClickListener(clickListener)
        settingsBinding.typeOpMenuLayout.setOnClickListener(clickListener)
    }

    /**
     * Missing keys read as false, so a fresh install shows every option unchecked.
     */
    private fun loadBooleanPrefs(keys: Array<String>): BooleanArray {
        val checkedItems = BooleanArray(keys.size)
        for (which in keys.indices) {
            checkedItems[which] = this.prefs.getBoolean(keys[which], false)
        }
        return checkedItems
    }

    override fun updateBubbleIconTime() {
        // With the default delay, the text reads as the label, then 10, then the seconds word.
        binding.autoHideAfterText.text = (getString(R.string.remove_bubble_icon_time) + " " +
                bubbleIconTime + " " + getString(R.string.seconds))
    }

    private fun setViewGroupEnabled(isEnabled: Boolean, viewGroup: ViewGroup) {
        // Recurses into nested groups. Only TextView leaves, including their subclasses, are
        // toggled; the groups themselves and other views keep their enabled state.
        for (child in viewGroup.children) {
            if (child is ViewGroup) {
                setViewGroupEnabled(isEnabled, child)
            } else if (child is TextView) {
                child.isEnabled = isEnabled
            }
        }
    }

    private fun createAccessibilityDialog(): AlertDialog {
        return AlertDialog.Builder(this, R.style.alertDialog)
            .setTitle(R.string.myapp_name)
            .setMessage(R.string.text_enable_accessibility_description)
            .setPositiveButton(R.string.go_to_setting) { _: DialogInterface, _: Int -> openAccessibilitySettings() }
            .create()
    }

    private fun createOpTypeDialog(optionKey: String, optionLabel: TextView): AlertDialog {
        val builder = AlertDialog.Builder(this)
        builder
            .setSingleChoiceItems(opTypeNames, prefs.getInt(optionKey, -1) + 1) { dialog, which ->
                prefsEditor!!.putBoolean(optionKey + "b", which != 0).putInt(optionKey, which - 1)
                    .apply()
                optionLabel.text = opTypeNames[which]
                accessibilityService.initialize()
                val dismissTask = Runnable { dismissDialog(dialog) }
                // The dialog closes after 200 ms on the main looper, so the chosen item shows as
                // selected before it goes.
                Handler(Looper.getMainLooper()).postDelayed(dismissTask, 200)
            }
        return builder.create()
    }

    private fun dismissDialog(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    companion object {
        val NOTIFICATION_KEY = "notificationCenter"
        val ACCESSIBILITY_KEY = "accessibilityService"
        fun getNotificationKey() = NOTIFICATION_KEY
        fun getAccessibilityKey() = ACCESSIBILITY_KEY
        /**
         * Returns the same key as getAccessibilityKey.
         */
        fun getServiceEnabledKey() = ACCESSIBILITY_KEY
    }
}
