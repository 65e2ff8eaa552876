/*
 * Robolectric tests drive the note editor activity through a share intent, its save button and its
 * replace dialog, then read the stored rows through TestSupport.db. Every test waits for the
 * seeded data first and closes the database afterwards, so each one starts from the same rows: one
 * category holding three notes. The last test chains the browser's edit action into the editor and
 * hands the editor's result back to the browser, which does the saving.
 */
package com.dravezo.clipboard

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.dialog.ReplaceCategoryDialog
import app.model.TextEntity
import com.dravezo.clipboard.TestSupport.db
import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BaseBrowserTextActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowserTextFullActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddNoteTest {
    @Before fun setUp() = TestSupport.awaitSeeded()
    @After fun tearDown() = TestSupport.closeDatabase()

    /**
     * Takes the editor through its full start-up and makes it visible, then calls
     * TestSupport.settle before returning it.
     */
    private fun open(intent: Intent) =
        Robolectric.buildActivity(WorkingWithCopingCategoryActivity::class.java, intent).setup().visible().get()
            .also { TestSupport.settle() }

    private fun WorkingWithCopingCategoryActivity.field(id: Int) = findViewById<EditText>(id)

    @Test
    fun sharedTextIsSavedAsANoteOfTheChosenCategory() {
        // The shared text has spaces on both sides, and the content field holds it trimmed; the
        // title field is filled on its own.
        val activity = open(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  shared text "))
        assertEquals("shared text", activity.field(R.id.input_text_content).text.toString())
        assertTrue(activity.field(R.id.input_text_title).text.isNotEmpty()) // the date
        activity.findViewById<android.view.View>(R.id.btn_save_text).performClick()
        // Saving ends with the activity finishing, so the test waits for that before it reads the
        // rows.
        TestSupport.waitFor("insert") { activity.isFinishing }
        // textDao holds the categories here. There is still exactly one after the save, so
        // single() yields the category the note went into.
        val category = db { textDao().getAll() }.single().categoryName
        val saved = db { categoryDao().getTextsByCategory(category) }.single { it.textContent == "shared text" }
        assertEquals(activity.field(R.id.input_text_title).text.toString(), saved.textTitle)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun anEmptyFieldIsRefused() {
        val activity = open(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "x"))
        activity.field(R.id.input_text_content).setText("")
        activity.findViewById<android.view.View>(R.id.btn_save_text).performClick()
        TestSupport.settle()
        assertFalse(activity.isFinishing)
        // The field shows an error and the note count stays at the seeded three, so nothing was
        // inserted.
        assertNotNull(activity.findViewById<TextInputLayout>(R.id.lay_input_text_content).error)
        assertEquals(3, db { categoryDao().getAll() }.size)
    }

    @Test
    fun replaceChangesEveryMatchOrOnlyTheFirst() {
        val activity = open(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "a.b a.b"))
        fun replace(what: String, with: String, onlyFirst: Boolean) {
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.replace, 0)
            TestSupport.settle()
            // last picks the newest replace dialog, since each call opens another one.
            val dialog = activity.supportFragmentManager.fragments.last { it is ReplaceCategoryDialog }.requireView()
            dialog.findViewById<EditText>(R.id.input_text_replaced).setText(what)
            dialog.findViewById<EditText>(R.id.input_text_replaced_to).setText(with)
            dialog.findViewById<CheckBox>(R.id.checkbox_replace_only_first).isChecked = onlyFirst
            dialog.findViewById<android.view.View>(R.id.btn_replace_text).performClick()
            TestSupport.settle()
        }
        // Only the first "a.b" becomes "c", giving "c a.b". The second call then turns the one
        // remaining dot into a dash, giving "c a-b".
        replace("a.b", "c", onlyFirst = true)
        assertEquals("c a.b", activity.field(R.id.input_text_content).text.toString())
        replace(".", "-", onlyFirst = false) // a literal, not a pattern
        assertEquals("c a-b", activity.field(R.id.input_text_content).text.toString())
    }

    @Test
    fun anEditedNoteGoesBackToTheBrowserWhichSavesIt() {
        val browser = Robolectric.buildActivity(BrowserTextFullActivity::class.java).setup().visible().get()
        TestSupport.settle()
        browser.invoke(0, R.id.edit, null)
        // The edit action starts the editor for a result, and the recorded intent both opens the
        // editor and carries the note being edited.
        val request = shadowOf(browser).nextStartedActivityForResult
        val editor = open(request.intent)
        val original = request.intent.getSerializableExtra(BaseBrowserTextActivity.getExtraText()) as TextEntity
        editor.field(R.id.input_text_content).setText("edited")
        editor.findViewById<android.view.View>(R.id.btn_save_text).performClick()
        // The editor finishes at once on save; the row changes only after its result reaches the
        // browser.
        assertTrue(editor.isFinishing)
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and intent are handed to the browser here.
        shadowOf(browser).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        TestSupport.waitFor("update") { db { categoryDao().getAll() }.any { it.textContent == "edited" } }
        val saved = db { categoryDao().getAll() }.single { it.textContent == "edited" }
        // The id and time match the original and there are still three notes, so the row was
        // updated in place rather than added.
        assertEquals(original.id, saved.id)
        assertEquals(original.time, saved.time)
        assertEquals(3, db { categoryDao().getAll() }.size)
    }
}
