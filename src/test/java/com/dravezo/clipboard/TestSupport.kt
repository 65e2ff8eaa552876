/*
 * Helpers every test uses. Database work goes through db, which runs it on one background thread
 * and blocks until it ends; waitFor and settle drive the main looper, where the app's background
 * work posts its results. awaitSeeded is called first in each test and closeDatabase after it, so
 * the database built for one test's application is not reused by the next. The view helpers
 * collect shown text views in layout order for assertions on what the screen shows.
 */
package com.dravezo.clipboard

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import com.dravezo.clipboard.Service.MyAccessibilityService
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.Executors

/** Shared by the tests: the app, its database off the main thread, and waiting for background work. */
object TestSupport {
    val app: MyApplication get() = ApplicationProvider.getApplicationContext()
    /**
     * One thread, so db blocks run one at a time in the order submitted.
     */
    private val io = Executors.newSingleThreadExecutor()

    /** Room refuses queries on the main thread, which is the test's thread. */
    fun <T> db(block: AppDatabase.() -> T): T = io.submit<T> { AppDatabase.getDatabase(app).block() }.get()

    /** Runs the main looper until [done] holds: the app's coroutines post their results to it. */
    fun waitFor(what: String = "background work", done: () -> Boolean) {
        // Deadline of 10 s of real time; check then fails with the name of what was awaited.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each pass moves the looper clock 50 ms ahead and sleeps 20 ms so background threads
            // can post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Runs whatever the last posted work left queued.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text that the app last put on the clipboard. */
    fun copiedText(): CharSequence =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text

    /** The first open seeds in the background; tests start once it is done. */
    fun awaitSeeded() = waitFor("first-open seeding") {
        // A missing key counts as true, that is, not yet seeded.
        !app.getSharedPreferences("SHARED_NAME", 0).getBoolean("first_open", true)
    }

    /**
     * No condition, only times rounds of 100 ms of looper clock: 1 s with the default of 10.
     */
    fun settle(times: Int = 10) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** The database outlives the test's application: each test starts from a new one. */
    fun closeDatabase() {
        // Closed and cleared, so the next getDatabase builds a new instance for the next
        // application.
        AppDatabase.getInstance()?.close()
        AppDatabase.setInstance(null)
    }

    /** As if the user had turned the app's accessibility service on in the system settings. */
    fun enableAccessibilityService() {
        // The info's resolve info, private and set by reflection, names this package and the
        // service class, which the accessibility manager's shadow then reports as enabled.
        val info = AccessibilityServiceInfo()
        ReflectionHelpers.setField(info, "mResolveInfo", ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = app.packageName; name = MyAccessibilityService::class.java.name }
        })
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(info))
    }

    /** One touch event at ([x], [y]) in [view], as the screen would send it. */
    fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    /** The text views on screen, in layout order. */
    fun textViews(view: View): List<TextView> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view) else emptyList()
        else -> emptyList()
    }

    fun textViews(activity: Activity) = textViews(activity.window.decorView)

    /**
     * Only shown text views count, so text in hidden views is missing from the list.
     */
    fun texts(view: View) = textViews(view).map { it.text.toString() }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
