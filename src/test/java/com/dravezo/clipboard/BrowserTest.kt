/*
 * Robolectric tests of the main browser: its tabs and pager of category pages, note copy, pin and
 * delete, long notes, multi-selection, pull to refresh, ad rows among notes, toolbar and drawer
 * links, locked categories and the dialog browser. setUp replaces the seeded data with two
 * categories, an open one and a locked one with a password, and three notes with times 1 to 3.
 * Every order asserted below follows from those times. Views are reached through TestSupport.texts
 * and textViews, and rows through TestSupport.db.
 */
package com.dravezo.clipboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravezo.clipboard.UI.CategoryActivity
import com.dravezo.clipboard.UI.SearchActivity
import com.google.android.material.navigation.NavigationView
import dialog.RateDialog
import org.robolectric.Shadows.shadowOf
import app.dialog.UnlockCategoryDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.NotesAdapter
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
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * Key of the open category, whose two notes fill the first page.
     */
    private val clipboard = "first"

    @Before fun setUp() {
        TestSupport.awaitSeeded()
        db {
            // textDao holds the categories, and each category's notes are deleted before the
            // category itself.
            textDao().getAll().forEach { c -> categoryDao().deleteTexts(c.categoryName); textDao().delete(c) }
            // Order 0 puts this category first, on tab and page 0.
            textDao().insert(Category(clipboard, 0, false, "", "Inbox"))
            // Order 1, locked, with password "1234", which the locked-category test enters.
            textDao().insert(Category("second", 1, true, "1234", "Private"))
            categoryDao().insert(TextEntity(time = 1, textTitle = "a", textContent = "older note", category = clipboard))
            categoryDao().insert(TextEntity(time = 2, textTitle = "b", textContent = "newer note", category = clipboard))
            categoryDao().insert(TextEntity(time = 3, textTitle = "c", textContent = "secret note", category = "second"))
        }
    }

    @After fun tearDown() {
        // One test switches on real view animations, and resetting the switch here keeps that from
        // reaching later tests.
        ShadowView.setUseRealViewAnimations(false)
        TestSupport.closeDatabase()
    }

    private fun open() = Robolectric.buildActivity(BrowserTextFullActivity::class.java).setup().visible().get()
        .also { TestSupport.settle() }

    /** The view of the pager's first page, the first category's notes. */
    private fun firstPage(activity: BrowserTextFullActivity): View {
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // ViewPager2's only child is its inner RecyclerView, whose holder at position 0 is page 0.
        // The !! fails if no holder is bound there.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun notesOf(category: String) = db { categoryDao().getTextsByCategory(category) }

    @Test
    fun mainScreenShowsATabAndPagePerCategoryAndItsNoteActionsWork() {
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_category_text)
        assertEquals(2, tabs.tabCount)
        assertTrue(TestSupport.texts(activity).containsAll(listOf("Inbox", "Private", "older note", "newer note")))

        // copy: the newest note is on top
        activity.invoke(0, R.id.copy, null)
        assertEquals("newer note", TestSupport.copiedText())

        // pin the older note: it moves to the top
        activity.invoke(1, R.id.img_pin, null)
        // The test polls until the pinned older note leads the stored order.
        TestSupport.waitFor("pin") { notesOf(clipboard).first().textContent == "older note" }
        // The first pin in a category gets order 1.
        assertEquals(1L, notesOf(clipboard).first().orderPin)
        TestSupport.settle()

        // delete the (now first) pinned note
        activity.invoke(0, R.id.delete, null)
        // After the pin, row 0 is the older note, so it is the one deleted.
        TestSupport.waitFor("delete") { notesOf(clipboard).size == 1 }
        assertEquals("newer note", notesOf(clipboard).single().textContent)
    }

    @Test
    fun aLongNoteShowsItsFullTextOnATapAndItsPreviewOnTheNext() {
        // At 400 characters the row cuts the text to a preview ending in the show_more string.
        val long = "l".repeat(400)
        db { categoryDao().insert(TextEntity(time = 4, textTitle = "d", textContent = long, category = clipboard)) }
        val text = TestSupport.textViews(open()).single { it.text.startsWith("lll") }
        assertTrue(text.text.endsWith(app.getString(R.string.show_more)))
        // Each tap toggles the same TextView between the full text and the preview.
        text.performClick()
        assertEquals(long, text.text.toString())
        text.performClick()
        assertTrue(text.text.endsWith(app.getString(R.string.show_more)))
    }

    @Test
    fun longPressSelectsNotesWhoseJoinedTextTheBottomBarCopies() {
        val activity = open()
        // Rows come in list order, so rows[0] is the newer note.
        val rows = TestSupport.textViews(activity).filter { it.text == "older note" || it.text == "newer note" }
        // A long press starts selection with that note and shows the bottom bar.
        rows[0].performLongClick()
        TestSupport.settle()
        val bar = activity.findViewById<View>(R.id.main_card_btns_ops)
        assertEquals(View.VISIBLE, bar.visibility)
        // A tap while selecting adds the older note.
        TestSupport.textViews(activity).single { it.text == "older note" }.performClick()
        TestSupport.settle()
        bar.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.copy, 0)
        // Texts are joined in the order they were selected, each followed by a newline. Copying
        // also ends selection and hides the bar.
        assertEquals("newer note\nolder note\n", TestSupport.copiedText())
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun pullAtTheTopOfAPageWithItsAdRowsRefreshesIt() {
        ShadowView.setUseRealViewAnimations(true) // run by the frames drawn below
        val activity = open()
        val page = firstPage(activity)
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.swiper_refresh_layout)
        assertEquals(0, page.findViewById<RecyclerView>(R.id.swipe_target).getChildAt(0).height) // the unloaded ad row
        // This note is written straight to the database after the page loaded, so it can only
        // appear through a refresh.
        db { categoryDao().insert(TextEntity(time = 4, textTitle = "d", textContent = "written elsewhere", category = clipboard)) }

        fun touch(action: Int, y: Float) = TestSupport.touch(refresh, action, refresh.width / 2f, y)
        touch(MotionEvent.ACTION_DOWN, 10f)
        // A drag from the top to the layout's full height in 20-pixel steps, far enough to start
        // refreshing.
        for (y in 20..refresh.height step 20) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, refresh.height.toFloat())
        assertTrue(refresh.isRefreshing)
        // Robolectric draws no frames: draw the page as the screen would, so that the spinner's
        // animation ends, which calls the refresh
        val screen = Canvas(Bitmap.createBitmap(refresh.width, refresh.height, Bitmap.Config.ARGB_8888))
        repeat(5) {
            // Animations read the frame time from the attach info's drawing time, which nothing
            // advances here, so each pass sets it to the current clock before drawing.
            ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(refresh, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
            refresh.draw(screen)
            TestSupport.settle(1)
        }
        TestSupport.waitFor("the new note") { "written elsewhere" in TestSupport.texts(activity) }
    }

    @Test
    fun everyNoteOfALongPageKeepsItsRowAmongTheAdRows() {
        // The 447 new notes plus the two from setUp make 449 in the first category.
        db { repeat(447) { categoryDao().insert(TextEntity(time = 10L + it, textTitle = "n", textContent = "note $it", category = clipboard)) } }
        val page = firstPage(open())
        val adapter = page.findViewById<RecyclerView>(R.id.swipe_target).adapter as NotesAdapter
        // Polls until the adapter holds all 449 notes.
        TestSupport.waitFor("the notes") { adapter.items?.size == 449 }
        // View type 0 marks note rows; every other row is an ad row.
        val rows = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 0 }
        // Mapping each note row back must give every data index from 0 to 448 once and in order,
        // so the ad rows neither hide nor double a note.
        assertEquals((0 until 449).toList(), rows.map(adapter::toDataPosition))
    }

    @Test
    fun toolbarAndDrawerOpenSearchCategoriesAndTheRatePrompt() {
        val activity = open()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar_main_activity)
        toolbar.menu.performIdentifierAction(R.id.item_search, 0)
        // nextStartedActivity removes the intent it returns, so the next check sees only the
        // drawer's launch.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<NavigationView>(R.id.nav_main).menu.performIdentifierAction(R.id.item_categories, 0)
        assertEquals(CategoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        toolbar.menu.performIdentifierAction(R.id.item_rate_app, 0)
        TestSupport.settle()
        val bar = activity.supportFragmentManager.fragments.single { it is RateDialog }.requireView().findViewById<RatingBar>(R.id.like)
        // A five-star rating made by the user saves the rated flag and opens the app's store page.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, true)
        assertTrue(app.getSharedPreferences("SHARED_NAME", 0).getBoolean(RateDialog.rateKey, false))
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun lockedCategoryShowsItsNotesOnlyAfterItsPassword() {
        val activity = open()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // Page 1 is the locked category, whose order is 1.
        pager.currentItem = 1
        TestSupport.settle()
        // Page 1 is the holder at adapter position 1 of the pager's inner RecyclerView.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val lock = page.findViewById<View>(R.id.img_blocking_access_to_nots)
        // The lock cover hides the notes until the password is given.
        assertEquals(View.VISIBLE, lock.visibility)
        lock.performClick()
        TestSupport.settle()
        val dialog = activity.supportFragmentManager.fragments.single { it is UnlockCategoryDialog }.requireView()
        fun enter(pass: String) {
            dialog.findViewById<EditText>(R.id.input_pass_category).setText(pass)
            dialog.findViewById<View>(R.id.btn_add_or_edit_category).performClick()
            TestSupport.settle()
        }
        // A wrong password leaves the cover in place, and the right one hides it.
        enter("wrong")
        assertEquals(View.VISIBLE, lock.visibility)
        enter("1234")
        assertEquals(View.GONE, lock.visibility)
        // checkedItemsMap is keyed by the category's displayed name and holds true for it once it
        // is unlocked.
        assertEquals(true, activity.checkedItemsMap["Private"])
    }

    @Test
    fun dialogBrowserOpensWithTheNotes() {
        // The controller is kept so the test can stop the activity later.
        val controller = Robolectric.buildActivity(BrowseTextDialogActivity::class.java).setup().visible()
        TestSupport.settle()
        // isShowing follows the activity's life: true once it is set up and false after stop.
        assertTrue(BrowseTextDialogActivity.isShowing())
        assertTrue(TestSupport.texts(controller.get()).containsAll(listOf("Inbox", "newer note")))
        controller.stop()
        assertFalse(BrowseTextDialogActivity.isShowing())
    }
}
