/*
 * Exercises the settings screen against what the app stores. setUp waits for seeding, grants the
 * overlay permission through ShadowSettings and only then builds the activity, so it holds from
 * the screen's first reading. The first test drives each setting's dialog and reads back
 * SharedPreferences and the rows' texts; the second makes a backup into a cache file, deletes a
 * note, restores it, and feeds two unusable files. Activity results are answered by hand through
 * the shadow's recorded intents, and every click is followed by settle so dialogs attach before
 * they are looked up.
 */
package com.dravezo.clipboard

import android.app.Activity
import org.robolectric.shadows.ShadowSettings
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import app.dialog.AcceptAccessibilityDialog
import app.dialog.BubbleSizeDialog
import app.helpers.AppHelper
import com.dravezo.clipboard.TestSupport.app
import com.dravezo.clipboard.TestSupport.db
import com.dravezo.clipboard.UI.SettingActivity
import crypto.StringCipher
import dialog.IconSizeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var activity: SettingActivity
    /**
     * A getter, so each read goes to the current test's application.
     */
    private val prefs get() = app.getSharedPreferences("SHARED_NAME", 0)

    @Before fun setUp() {
        TestSupport.awaitSeeded()
        ShadowSettings.setCanDrawOverlays(true)
        activity = Robolectric.buildActivity(SettingActivity::class.java).setup().visible().get()
        TestSupport.settle()
    }

    @After fun tearDown() = TestSupport.closeDatabase()

    /**
     * performClick's Boolean is returned; settle lets the dialog fragment a click opens be
     * attached.
     */
    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { TestSupport.settle() }

    /**
     * single fails the test unless exactly one fragment of type T is attached.
     */
    private inline fun <reified T> dialog() = activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun settingsAndTheirDialogsAreStoredWhereTheAppReadsThem() {
        // the floating icon's auto-hide time: its dialog stores it, the row reads it back
        val timeRow = activity.findViewById<TextView>(R.id.text_auto_hide_after)
        // 10 is the value shown before anything is stored.
        assertTrue(timeRow.text.contains("10"))
        click(R.id.text_auto_hide_after)
        // Setting progress from code still calls the bar's listener, with fromUser false; the test
        // expects the dialog to store the value on that call.
        dialog<IconSizeDialog>().requireView().findViewById<SeekBar>(R.id.seekbar).progress = 25
        TestSupport.settle()
        // The default -1 tells a missing key apart from any stored time.
        assertEquals(25, prefs.getInt(AppHelper.getAutoHideAfterTimeKey(), -1))
        assertTrue(timeRow.text.contains("25"))

        // the bubble size, offered while the overlay permission is held
        click(R.id.text_size_bubble_icon)
        assertTrue(dialog<BubbleSizeDialog>().dialog!!.isShowing)

        // the accessibility switch first asks to accept the policy
        val accessibility = activity.findViewById<Switch>(R.id.switch_accessibility)
        // Before the policy is accepted, turning the switch on opens the acceptance dialog.
        accessibility.isChecked = true
        TestSupport.settle()
        val policy = dialog<AcceptAccessibilityDialog>().requireView()
        policy.findViewById<CheckBox>(R.id.accept_policy).isChecked = true
        policy.findViewById<View>(R.id.btn_continue).performClick()
        TestSupport.settle()
        assertTrue(prefs.getBoolean(AcceptAccessibilityDialog.KEY, false))
        // Accepting is stored, yet the switch stays off while the service is not enabled.
        assertEquals(false, accessibility.isChecked)

        // once the service is on, a long-press target: entry 2 of the list is "show notes", stored as target 1
        TestSupport.enableAccessibilityService()
        accessibility.isChecked = true
        TestSupport.settle()
        click(R.id.lay_type_op_home)
        // The long-press choice is an AlertDialog list; clickOnItem picks by position.
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(2)
        TestSupport.settle()
        // The stored key is entry 1 of getLongPressOptions, and the row then shows the chosen
        // array entry.
        assertEquals(1, prefs.getInt(AppHelper.getLongPressOptions()[1], -1))
        assertEquals(app.resources.getStringArray(R.array.op_type_long_pressed)[2],
            activity.findViewById<TextView>(R.id.text_type_op_home).text)
    }

    @Test
    fun aBackupMadeByTheAppRestoresInTheApp() {
        val file = File(app.cacheDir, "notes.clipZ")
        click(R.id.text_backup)
        // Backup starts a document picker for a result; receiveResult answers it with the file's
        // URI as if a place had been chosen.
        val save = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.intent.action.CREATE_DOCUMENT", save.intent.action)
        shadowOf(activity).receiveResult(save.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        TestSupport.waitFor("backup") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.backup_succ) }
        // The test expects the backup not to be readable JSON or to contain the note's key name.
        assertTrue(!file.readText().contains("first_note") && !file.readText().contains("{"))

        // Deleting the first note gives the restore something to bring back; the whole list must
        // then equal the list before.
        val before = db { categoryDao().getAll() }
        db { categoryDao().delete(before[0]) }
        click(R.id.text_restore)
        val open = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        TestSupport.waitFor("restore") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.restore_succ) }
        assertEquals(before, db { categoryDao().getAll() })

        // a file that is not a backup is refused and changes nothing
        file.writeText("not a backup")
        // The same open intent is answered again, without a new click.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(app.getString(R.string.not_supported_file), ShadowToast.getTextOfLatestToast())
        assertEquals(before, db { categoryDao().getAll() })

        // so is a backup without its sections, before anything is cleared
        file.writeText(StringCipher.getDefault("YourKey", "YourSalt", ByteArray(16)).encrypt("{\"clipZ\":\"true\"}"))
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(app.getString(R.string.not_supported_file), ShadowToast.getTextOfLatestToast())
        // Any background restore work runs before the database is compared.
        TestSupport.settle()
        assertEquals(before, db { categoryDao().getAll() })
    }
}
