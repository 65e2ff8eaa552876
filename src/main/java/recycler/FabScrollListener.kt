/*
 * Reacts to every scroll callback without keeping any state, so the sign of dy alone picks hide or
 * show.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Hides the add button while a list scrolls down and shows it again when it scrolls up.
 */
class FabScrollListener(private val fab: ExtendedFloatingActionButton) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A zero dy leaves the button as it is.
        if (dy > 0) fab.hide() else if (dy < 0) fab.show()
    }
}
