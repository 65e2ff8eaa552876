/*
 * Robolectric tests of the category screen cover adding categories through the add dialog,
 * reordering them by dragging a row's handle and deleting with a confirmation. They also check
 * that the last category is never deleted and that a private category's password is asked for
 * first. Each test opens the activity anew on seeded data that holds only the clipboard category.
 * Ad rows sit among the categories, so the helpers translate a category index into its adapter row
 * before touching views.
 */
package com.dravezo.clipboard

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DraggableNotesAdapter
import app.dialog.AddOrChangeCategoryDialog
import com.dravezo.clipboard.TestSupport.app
import com.dravezo.clipboard.TestSupport.db
import com.dravezo.clipboard.UI.CategoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    private lateinit var activity: CategoryActivity

    @Before fun setUp() {
        TestSupport.awaitSeeded()
        activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().visible().get()
        TestSupport.settle()
    }

    @After fun tearDown() = TestSupport.closeDatabase()

    /**
     * Both are looked up on every use, so they follow the current activity's views.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_category)
    private val adapter get() = list.adapter as DraggableNotesAdapter

    /** Ad rows sit between the categories: the row that shows category [index]. */
    private fun row(index: Int) = (0 until adapter.itemCount).last { adapter.toDataPosition(it) == index }

    /**
     * The !! fails if no holder is bound at that row.
     */
    private fun rowView(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Drags category [index] by its handle to [toY] in the list and lets go. */
    private fun drag(index: Int, toY: Float) {
        val row = rowView(row(index))
        val handle = row.findViewById<View>(R.id.img_resort_categories)
        // This is the handle's horizontal middle, taking the row as starting at the list's left
        // edge.
        val x = handle.left + handle.width / 2f
        fun touch(action: Int, y: Float) = TestSupport.touch(list, action, x, y)
        // Row top plus the handle's top and half its height lands on the handle's middle in list
        // coordinates.
        touch(MotionEvent.ACTION_DOWN, row.top + handle.top + handle.height / 2f)
        TestSupport.settle()
        repeat(2) { touch(MotionEvent.ACTION_MOVE, toY) }
        touch(MotionEvent.ACTION_UP, toY)
        TestSupport.settle()
    }

    /**
     * Category names come in the order the DAO returns them, which the tests read as their saved
     * order.
     */
    private fun names() = db { textDao().getAll() }.map { it.name }

    /**
     * A null password leaves the private box unchecked, and any other value, empty included,
     * checks it.
     */
    private fun addCategory(name: String, password: String? = null) {
        activity.findViewById<View>(R.id.flt_btn_add_category).performClick()
        TestSupport.settle()
        val dialog = activity.supportFragmentManager.fragments.last { it is AddOrChangeCategoryDialog }.requireView()
        dialog.findViewById<EditText>(R.id.input_name_category).setText(name)
        if (password != null) {
            dialog.findViewById<CheckBox>(R.id.checkbox_private_category).isChecked = true
            dialog.findViewById<EditText>(R.id.input_pass_category).setText(password)
        }
        dialog.findViewById<View>(R.id.btn_add_or_edit_category).performClick()
    }

    @Test
    fun addReorderAndDeleteCategoriesButNeverTheLast() {
        addCategory("Work")
        TestSupport.waitFor("insert") { names().size == 2 }
        // The seeded clipboard category keeps its place first, and Work goes after it.
        assertEquals(listOf(app.getString(R.string.clipboard), "Work"), names())
        // Drags need both categories laid out as rows first.
        TestSupport.waitFor("list") { adapter.items?.size == 2 }

        // dropped below the list, onto the trailing ad row: nothing moves
        drag(1, toY = rowView(adapter.itemCount - 1).bottom - 1f)
        assertEquals(listOf(app.getString(R.string.clipboard), "Work"), names())

        // drag Work above the first one: the order is saved
        drag(1, toY = rowView(row(0)).top.toFloat())
        TestSupport.waitFor("order") { names().first() == "Work" }

        // After the move, index 0 is Work, so Work is deleted once the dialog is confirmed.
        activity.invoke(0, R.id.item_delete)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("delete") { names().size == 1 }
        assertEquals(listOf(app.getString(R.string.clipboard)), names())

        TestSupport.waitFor("list") { adapter.items?.size == 1 }
        // Deleting the only category left shows the err_re_cate toast and keeps the category.
        activity.invoke(0, R.id.item_delete)
        assertEquals(app.getString(R.string.err_re_cate), ShadowToast.getTextOfLatestToast())
        assertEquals(1, names().size)
    }

    @Test
    fun aPrivateCategoryNeedsAPasswordAndAsksItBeforeDeletion() {
        // A private category with an empty password is refused with a toast, and nothing is added.
        addCategory("Secret", password = "")
        TestSupport.settle()
        assertEquals(app.getString(R.string.please_input_pass_category), ShadowToast.getTextOfLatestToast())
        addCategory("Secret", password = "99")
        TestSupport.waitFor("insert") { names().size == 2 }
        TestSupport.waitFor("list") { adapter.items?.size == 2 }
        // Index 1 is Secret, and deleting it first asks for its password in a dialog tagged
        // "enter_pass".
        activity.invoke(1, R.id.item_delete)
        TestSupport.settle()
        val unlock = activity.supportFragmentManager.findFragmentByTag("enter_pass")!!.requireView()
        unlock.findViewById<EditText>(R.id.input_pass_category).setText("98")
        unlock.findViewById<View>(R.id.btn_add_or_edit_category).performClick()
        // A wrong password gives the err_pass toast, and the right one leads on to the
        // confirmation.
        assertEquals(app.getString(R.string.err_pass), ShadowToast.getTextOfLatestToast())
        unlock.findViewById<EditText>(R.id.input_pass_category).setText("99")
        unlock.findViewById<View>(R.id.btn_add_or_edit_category).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("delete") { names().size == 1 }
    }
}
