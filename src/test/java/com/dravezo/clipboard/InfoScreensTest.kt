/*
 * Drives four screens: the intro pager, the pro-features screen, the about screen and the
 * notification switch of the settings. Each test builds its activity with Robolectric, lets the
 * main looper run through TestSupport.settle, presses views, and checks the text shown or the
 * intent Robolectric recorded instead of starting it. Every test first waits for the first-open
 * seeding, and closes the database afterwards so the next test opens a new one.
 */
package com.dravezo.clipboard

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import com.dravezo.clipboard.TestSupport.app
import android.provider.Settings
import com.dravezo.clipboard.UI.AboutDevelopers
import com.dravezo.clipboard.UI.AppEnableProFeaturesActivity
import com.dravezo.clipboard.UI.AppIntroActivity
import com.dravezo.clipboard.UI.SettingActivity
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
import org.robolectric.util.ReflectionHelpers
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {
    @Before fun setUp() = TestSupport.awaitSeeded()
    @After fun tearDown() = TestSupport.closeDatabase()

    /**
     * Walks the tree depth first in child order; unlike TestSupport.textViews it does not drop
     * views that are not shown.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun introPagesToItsEndAndDoneClosesIt() {
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().visible().get()
        TestSupport.settle()
        // single fails the test unless exactly one button has the next label; the loop below
        // relies on that same button being relabelled on the last page.
        val next = buttons(intro.window.decorView).single { it.text == app.getString(R.string.app_intro_next_button) }
        var pages = 0
        // Each click turns one page and settle(2) lets the change run; the bound of 20 ends the
        // loop if the label never becomes the done label.
        while (next.text != app.getString(R.string.app_intro_done_button)) {
            next.performClick(); TestSupport.settle(2); pages++
            assertTrue(pages < 20)
        }
        assertTrue(pages > 1)
        intro.onBackPressed() // back is locked
        assertFalse(intro.isFinishing)
        // On the last page the same button now finishes the activity.
        next.performClick()
        assertTrue(intro.isFinishing)
    }

    @Test
    fun proFeaturesScreenLeadsToTheOverlayPermission() {
        val screen = Robolectric.buildActivity(AppEnableProFeaturesActivity::class.java).setup().visible().get()
        TestSupport.settle()
        assertTrue(TestSupport.texts(screen).contains(app.getString(R.string.show_over_app)))
        buttons(screen.window.decorView).first { it.text == app.getString(R.string.setting) }.performClick()
        // nextStartedActivity is the intent the button tried to start, taken from Robolectric's
        // record.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun aboutOpensTheLinkOfTheTappedIcon() {
        val about = Robolectric.buildActivity(AboutDevelopers::class.java).setup().visible().get()
        // The link is chosen by the tag of the view passed in, so a new View carrying only a tag
        // is enough to pick one.
        about.clickOurAccount(View(about).apply { tag = "telegram" })
        assertEquals("https://t.me/SampleTeamChannel", shadowOf(about).nextStartedActivity.dataString)
        about.clickMyAccount(View(about).apply { tag = "twitter" })
        assertEquals("https://twitter.com/SampleDeveloper", shadowOf(about).nextStartedActivity.dataString)
    }

    @Test
    fun aRefusedNotificationPermissionShowsTheRationaleInTheUsersLanguage() {
        val locale = Locale.getDefault()
        // The default locale is JVM-wide, so it is put back in finally even when an assertion
        // fails, keeping the other tests in their own language.
        Locale.setDefault(Locale.FRENCH)
        try {
            val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().visible().get()
            // the screen asked for POST_NOTIFICATIONS on opening; while that request is open,
            // another one is answered at once as refused
            val switch = settings.findViewById<Switch>(R.id.switch_notification)!!
            // Turning the switch on asks for the permission; refused, the switch is turned back
            // off and the rationale appears.
            switch.isChecked = true
            TestSupport.settle()
            assertFalse(switch.isChecked)
            assertTrue(TestSupport.texts(settings).contains("Accès refusé, cette autorisation est requise"))

            // the first request answered: asking again and being granted turns the switch on
            ReflectionHelpers.setField(settings, "mHasCurrentPermissionsRequest", false)
            switch.isChecked = true
            // The switch stays off until an answer arrives.
            assertFalse(switch.isChecked)
            val request = shadowOf(settings).lastRequestedPermission
            // Robolectric does not answer permission requests itself: the permission is granted on
            // the shadow and the result delivered by hand, 0 being PERMISSION_GRANTED.
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
            assertTrue(switch.isChecked)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
