package com.dravezo.clipboard

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import app.dialog.UnlockCategoryDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.Category
import app.model.TextEntity
import com.dravezo.clipboard.TestSupport.app
import com.dravezo.clipboard.TestSupport.db
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextDialogActivity
import com.dravezo.clipboard.UI.BrowserActivitys.BrowserTextFullActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private val clipboard = "first"

    @Before fun setUp() {
        TestSupport.awaitSeeded()
        db {
            textDao().getAll().forEach { c -> categoryDao().deleteTexts(c.categoryName); textDao().delete(c) }
            textDao().insert(Category(clipboard, 0, false, "", "Inbox"))
            textDao().insert(Category("second", 1, true, "1234", "Private"))
            categoryDao().insert(TextEntity(time = 1, textTitle = "a", textContent = "older note", category = clipboard))
            categoryDao().insert(TextEntity(time = 2, textTitle = "b", textContent = "newer note", category = clipboard))
            categoryDao().insert(TextEntity(time = 3, textTitle = "c", textContent = "secret note", category = "second"))
        }
    }

    @After fun tearDown() = TestSupport.closeDatabase()

    private fun open() = Robolectric.buildActivity(BrowserTextFullActivity::class.java).setup().visible().get()
        .also { TestSupport.settle() }

    private fun notesOf(category: String) = db { categoryDao().getTextsByCategory(category) }

    @Test
    fun mainScreenShowsATabAndPagePerCategoryAndItsNoteActionsWork() {
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_category_text)
        assertEquals(2, tabs.tabCount)
        assertTrue(TestSupport.texts(activity).containsAll(listOf("Inbox", "Private", "older note", "newer note")))

        // copy: the newest note is on top
        activity.invoke(0, R.id.copy, null)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("newer note", clip.getItemAt(0).text)

        // pin the older note: it moves to the top
        activity.invoke(1, R.id.img_pin, null)
        TestSupport.waitFor("pin") { notesOf(clipboard).first().textContent == "older note" }
        assertEquals(1L, notesOf(clipboard).first().orderPin)
        TestSupport.settle()

        // delete the (now first) pinned note
        activity.invoke(0, R.id.delete, null)
        TestSupport.waitFor("delete") { notesOf(clipboard).size == 1 }
        assertEquals("newer note", notesOf(clipboard).single().textContent)
    }

    @Test
    fun lockedCategoryShowsItsNotesOnlyAfterItsPassword() {
        val activity = open()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        pager.currentItem = 1
        TestSupport.settle()
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val lock = page.findViewById<View>(R.id.img_blocking_access_to_nots)
        assertEquals(View.VISIBLE, lock.visibility)
        lock.performClick()
        TestSupport.settle()
        val dialog = activity.supportFragmentManager.fragments.single { it is UnlockCategoryDialog }.requireView()
        fun enter(pass: String) {
            dialog.findViewById<EditText>(R.id.input_pass_category).setText(pass)
            dialog.findViewById<View>(R.id.btn_add_or_edit_category).performClick()
            TestSupport.settle()
        }
        enter("wrong")
        assertEquals(View.VISIBLE, lock.visibility)
        enter("1234")
        assertEquals(View.GONE, lock.visibility)
        assertEquals(true, activity.checkedItemsMap["Private"])
    }

    @Test
    fun dialogBrowserOpensWithTheNotes() {
        val controller = Robolectric.buildActivity(BrowseTextDialogActivity::class.java).setup().visible()
        TestSupport.settle()
        assertTrue(BrowseTextDialogActivity.isShowing())
        assertTrue(TestSupport.texts(controller.get()).containsAll(listOf("Inbox", "newer note")))
        controller.stop()
        assertFalse(BrowseTextDialogActivity.isShowing())
    }
}
