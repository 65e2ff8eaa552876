/*
 * Robolectric tests cover the ways into the app from outside its screens: the broadcast receiver
 * and its main notification, the floating icon service with its trash target, and the
 * accessibility service. That service pastes into another app's focused field and reacts to long
 * presses on system buttons. Each test waits for the seeded data and closes the database
 * afterwards. The accessibility test depends on its order: send text is tried before the service
 * exists, then the service is built, enabled and fed a focus event, and only then used by a second
 * browser.
 */
package com.dravezo.clipboard

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.dialog.AlertDialogFragment
import app.floating.FloatingView
import app.floating.TrashView
import app.helpers.AppHelper
import com.dravezo.clipboard.Service.FloatingIconService
import com.dravezo.clipboard.Service.MyAccessibilityService
import com.dravezo.clipboard.TestSupport.app
import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextDialogActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowserTextFullActivity
import notification.ClipboardBubbleNotifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class EntryPointsTest {
    @Before fun setUp() = TestSupport.awaitSeeded()
    @After fun tearDown() = TestSupport.closeDatabase()

    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun receiverPostsTheMainNotificationOrStartsTheFloatingIcon() {
        // Cleared so the notification read next is the one this broadcast posts.
        notifications.cancelAll()
        MyReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val main = shadowOf(notifications).getNotification(ClipboardBubbleNotifier.getMainNotificationId())
        // Each action's pending intent is unwrapped to the component it would start.
        val targets = main.actions.map { shadowOf(it.actionIntent).savedIntent.component?.className }
        // There are three actions in this order: the editor, the dialog browser and the receiver
        // itself.
        assertEquals(listOf(WorkingWithCopingCategoryActivity::class.java.name, BrowseTextDialogActivity::class.java.name,
            MyReceiver::class.java.name), targets)
        // showing the bubble too leaves the main notification's tap working
        ClipboardBubbleNotifier.getInstance(app).showBubble()
        main.contentIntent.send()
        assertEquals(BrowserTextFullActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // the notification's floating-icon action: a broadcast with no action
        MyReceiver().onReceive(app, Intent(app, MyReceiver::class.java))
        assertEquals(FloatingIconService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(FloatingIconService.isRunning(app))
    }

    @Test
    fun floatingIconOpensTheNotesAndIsRemovedOnTheTrash() {
        // Lets the service add its windows over other apps.
        ShadowSettings.setCanDrawOverlays(true)
        // A start command with no flags and start id 1 brings up the icon and trash windows.
        val service = Robolectric.buildService(FloatingIconService::class.java).create().startCommand(0, 1)
        TestSupport.settle()
        // The shadow window manager records every view added through it.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE))
        val icon = windows.views.filterIsInstance<FloatingView>().single()
        val trash = windows.views.filterIsInstance<TrashView>().single()
        // Events carry screen coordinates, with 0 as both the down time and the event time.
        fun touch(action: Int, x: Float, y: Float) = icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

        // Ten pixels in from the icon window's top-left corner, so the touch lands on the icon.
        val x = icon.windowLayoutParams.x + 10f
        val y = icon.windowLayoutParams.y + 10f
        touch(MotionEvent.ACTION_DOWN, x, y)
        // A down and an up in place count as a tap, which opens the dialog browser.
        touch(MotionEvent.ACTION_UP, x, y)
        assertEquals(BrowseTextDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Distance from the icon's centre to the trash icon's centre.
        val dx = trash.trashIconCenterX - (icon.windowLayoutParams.x + icon.measuredWidth / 2f)
        val dy = trash.trashIconCenterY - (icon.windowLayoutParams.y + icon.measuredHeight / 2f)
        touch(MotionEvent.ACTION_DOWN, x, y)
        // Ten moves of a tenth of that distance each end the drag on the trash.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10)
        touch(MotionEvent.ACTION_UP, x + dx, y + dy)
        // Dropping the icon there removes its window, and the service stops itself.
        assertFalse(windows.views.contains(icon))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertFalse(FloatingIconService.isRunning(app))
    }

    @Test
    fun accessibilityServiceKeepsTheFocusedFieldForSendTextAndLaunchesLongPressTargets() {
        val browser = Robolectric.buildActivity(BrowserTextFullActivity::class.java).setup().visible().get()
        TestSupport.settle()
        // without the service, "send text" explains how to turn it on
        browser.invoke(0, R.id.send_text, null)
        TestSupport.settle()
        assertTrue(browser.supportFragmentManager.fragments.any { it is AlertDialogFragment })

        val service = Robolectric.buildService(MyAccessibilityService::class.java).create().get()
        // The service is created first and only then marked as enabled.
        TestSupport.enableAccessibilityService()

        val field = AccessibilityNodeInfo.obtain().apply { className = "android.widget.EditText" }
        // A focus event from another package whose source is an EditText, and the service keeps
        // that node for later pastes.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply {
            packageName = "com.other.app"; shadowOf(this).setSourceNode(field)
        })
        val kept = MyAccessibilityService.Companion!!.getEditTextNode()!!
        assertEquals("android.widget.EditText", kept.className)

        // A second browser, now with the service enabled and a field kept.
        val sender = Robolectric.buildActivity(BrowserTextFullActivity::class.java).setup().visible().get()
        TestSupport.settle()
        sender.invoke(0, R.id.send_text, null)
        TestSupport.settle()
        // Send text copies row 0's note, the seeded first_note string, pastes it into the kept
        // field and closes the browser.
        assertTrue(sender.isFinishing)
        assertTrue(shadowOf(kept).performedActions.contains(AccessibilityNodeInfo.ACTION_PASTE))
        assertEquals(app.getString(R.string.first_note), TestSupport.copiedText())

        // a long press on the home button opens the notes, once chosen in the settings
        val home = AppHelper.getLongPressOptions()[1]
        // The option key with a "b" suffix switches the option on, and the key itself is set to 1.
        // commit writes both before initialize runs.
        app.getSharedPreferences("SHARED_NAME", 0).edit().putBoolean(home + "b", true).putInt(home, 1).commit()
        // Called after the settings are written, since the long press below depends on them.
        MyAccessibilityService.Companion!!.initialize()
        // A node with the system UI home button's resource id, used as the source of the long
        // press.
        val button = AccessibilityNodeInfo.obtain().apply { viewIdResourceName = "com.android.systemui:id/home" }
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED).apply {
            packageName = "com.android.systemui"; shadowOf(this).setSourceNode(button)
        })
        assertEquals(BrowseTextDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
