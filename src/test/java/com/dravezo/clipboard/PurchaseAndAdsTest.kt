/*
 * Opens the main note browser with no purchase made and checks the free-version state, the
 * purchase dialog and the ad counter. Both tests read and write the SharedPreferences file
 * "SHARED_NAME", where the app keeps these values, and wait for the looper where the billing or ad
 * work answers later.
 */
package com.dravezo.clipboard

import android.view.View
import app.dialog.BillingDialog
import com.dravezo.clipboard.TestSupport.app
import com.dravezo.clipboard.UI.BrowserActivitys.BaseBrowserTextActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowserTextFullActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseAndAdsTest {
    /**
     * A getter, so each use asks the current test's application for the file.
     */
    private val prefs get() = app.getSharedPreferences("SHARED_NAME", 0)

    @Before fun setUp() = TestSupport.awaitSeeded()
    @After fun tearDown() = TestSupport.closeDatabase()

    @Test
    fun withNothingBoughtTheAppStaysFreeAndThePurchaseDialogFindsNoProduct() {
        // Cleared before the activity starts, so the check below shows the app set it again
        // itself.
        prefs.edit().putBoolean(MyApplication.getNotLookKey(), false).commit()
        val activity = Robolectric.buildActivity(BrowserTextFullActivity::class.java).setup().visible().get()
        TestSupport.settle()
        // the store answered: no purchase, so every free-version flag is set again
        assertTrue(MyApplication.areAllSettingsOn(app))
        // A new View given only the purchase item's id is passed straight to onClick, as a tap on
        // that menu row would be.
        activity.onClick(View(activity).apply { id = R.id.in_app_purchasing })
        // The product query answers later; the error toast shows that no product was found.
        TestSupport.waitFor("product query") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_not_spicfical) }
        assertTrue(activity.supportFragmentManager.fragments.any { it is BillingDialog })
        // With no product, the purchase item is also hidden from the navigation menu.
        assertFalse(activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_main)
            .menu.findItem(R.id.in_app_purchasing).isVisible)
    }

    @Test
    fun everyFifteenthNoteActionAsksForAnAdAndStillRunsWhenNoneComes() {
        val activity = Robolectric.buildActivity(BrowserTextFullActivity::class.java).setup().visible().get()
        TestSupport.settle()
        val key = BaseBrowserTextActivity.getKeyCounter()
        // At 15 the next note action is the one that asks for an ad.
        prefs.edit().putLong(key, 15).commit()
        activity.invoke(0, R.id.copy, null)
        // The copy still ran though no ad was shown.
        assertEquals(app.getString(R.string.first_note), TestSupport.copiedText())
        // no ad came: the counter goes back, so the next action tries again
        assertEquals(15L, prefs.getLong(key, 0))
        // One below, the action only counts up: 14 becomes 15.
        prefs.edit().putLong(key, 14).commit()
        activity.invoke(0, R.id.copy, null)
        assertEquals(15L, prefs.getLong(key, 0))
    }
}
