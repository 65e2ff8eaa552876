/*
 * After the first-open seeding, runs the application's onCreate a second time and checks that
 * seeding happened only once. It then confirms that the manifest's launcher is the note browser,
 * that opening it shows the three seeded notes, that the intro is started over it, and that the
 * main notification is posted.
 */
package com.dravezo.clipboard

import android.app.NotificationManager
import android.content.Context
import com.dravezo.clipboard.TestSupport.app
import com.dravezo.clipboard.TestSupport.db
import com.dravezo.clipboard.UI.AppIntroActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowserTextFullActivity
import notification.ClipboardBubbleNotifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After fun tearDown() = TestSupport.closeDatabase()

    @Test
    fun firstStartSeedsOnceAndTheLauncherShowsTheNotes() {
        TestSupport.awaitSeeded()
        app.onCreate() // a second start
        TestSupport.settle()
        val categories = db { textDao().getAll() }
        // Still one category, named with the clipboard string, after the second start.
        assertEquals(listOf(app.getString(R.string.clipboard)), categories.map { it.name })
        val notes = db { categoryDao().getTextsByCategory(categories[0].categoryName) }
        // Exactly the three seeded notes, with none added by the second start.
        assertEquals(3, notes.size)

        // The launcher intent comes from the manifest, as LaunchApp also finds it.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(BrowserTextFullActivity::class.java.name, launcher.component!!.className)
        val activity = Robolectric.buildActivity(BrowserTextFullActivity::class.java, launcher).setup().visible().get()
        TestSupport.settle()
        val shown = TestSupport.texts(activity)
        for (text in listOf(R.string.first_note, R.string.second_note, R.string.three_note))
            assertTrue(shown.contains(app.getString(text)))
        // the first open shows the intro over it, once
        assertEquals(AppIntroActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // and the main notification is posted
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric's shadow keeps the posted notifications; the main one is looked up by the id
        // ClipboardBubbleNotifier gives.
        assertTrue(shadowOf(manager).allNotifications.isNotEmpty())
        assertTrue(shadowOf(manager).getNotification(ClipboardBubbleNotifier.getMainNotificationId()) != null)
    }
}
