/*
 * Adds two notes containing "milk" next to the seeded ones, opens the search screen and types into
 * it, waiting each time for the looper to receive the results. It checks that matching ignores
 * case, that a tap lands on the row shown while a new list is on its way, that deleting refreshes
 * the results, and that the empty card appears when nothing matches.
 */
package com.dravezo.clipboard

import android.view.View
import android.widget.EditText
import app.model.TextEntity
import com.dravezo.clipboard.TestSupport.db
import com.dravezo.clipboard.UI.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After fun tearDown() = TestSupport.closeDatabase()

    @Test
    fun notesMatchingTheTypedTextAreFoundAndDeletingRefreshesThem() {
        TestSupport.awaitSeeded()
        // The single row returned by textDao gives the category name the new notes join.
        val category = db { textDao().getAll() }.single().categoryName
        db {
            categoryDao().insert(TextEntity(time = 1, textTitle = "t", textContent = "Milk and bread", category = category))
            categoryDao().insert(TextEntity(time = 2, textTitle = "t", textContent = "more milk", category = category))
        }
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().visible().get()
        val input = activity.findViewById<EditText>(R.id.input_text_serach)
        val empty = activity.findViewById<View>(R.id.card_main_act)

        // Upper-case input finds both "Milk and bread" and "more milk", so case is ignored; the
        // seeded first note has no "milk" and stays out.
        input.setText("MILK")
        TestSupport.waitFor("results") { TestSupport.texts(activity).contains("more milk") }
        val shown = TestSupport.texts(activity)
        assertTrue(shown.contains("Milk and bread"))
        assertFalse(shown.contains(TestSupport.app.getString(R.string.first_note)))
        assertEquals(View.GONE, empty.visibility)

        // a tap while new results are on their way acts on the row that is shown
        val row0 = activity.textList!![0].textContent
        // The real sleep lets the reversed list's work start without the looper running, so the
        // shown rows are still the old ones when the copy comes.
        activity.updateList(activity.textList!!.reversed())
        Thread.sleep(300)
        activity.invoke(0, R.id.copy, null)
        assertEquals(row0, TestSupport.copiedText())
        TestSupport.settle()

        activity.invoke(0, R.id.delete, null)
        // One of the two "milk" notes is left; in the database 3 seeded plus 2 added less 1
        // deleted gives 4.
        TestSupport.waitFor("refresh") { TestSupport.texts(activity).count { it.contains("ilk") } == 1 }
        assertEquals(4, db { categoryDao().getAll() }.size)

        input.setText("no such words")
        // A query matching nothing shows the empty card.
        TestSupport.waitFor("no results") { empty.visibility == View.VISIBLE }
    }
}
