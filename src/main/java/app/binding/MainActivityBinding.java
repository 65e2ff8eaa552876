/*
 * Binds the main screen's views to the fields of SearchBinding. The public constructor asks
 * mapBindings for a 12-slot array: slot 0 is the tagged root, and slots 1 to 11 come from the id
 * table. The private constructor casts them into SearchBinding's argument order and then schedules
 * the first binding pass. invalidateAll, executeBindings and hasPendingBindings share one dirty
 * word under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.clipboard.R;
import com.google.android.material.appbar.AppBarLayout;

public class MainActivityBinding extends SearchBinding {

    /**
     * Eleven ids map to slots 1 to 11. If a value here is changed without updating the matching
     * cast below, a view is handed to the wrong field.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_parent, 1);
        sViewsWithIds.put(R.id.app_bar_main, 2);
        sViewsWithIds.put(R.id.toolbar_main_activity, 3);
        sViewsWithIds.put(R.id.input_text_serach, 4);
        sViewsWithIds.put(R.id.card_main_act, 5);
        sViewsWithIds.put(R.id.icon_search, 6);
        sViewsWithIds.put(R.id.text_search, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.lay1, 9);
        sViewsWithIds.put(R.id.lay_ad, 10);
        sViewsWithIds.put(R.id.recycler_main, 11);
    }

    /**
     * Every bit starts set, so hasPendingBindings() reports pending work even before
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the root slot plus the eleven ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow SearchBinding's parameter order, not slot order. Each cast
        // must match the view type in the layout, or construction fails with ClassCastException.
        // Slot 0, the root, is passed as the CoordinatorLayout.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (RelativeLayout) bindings[5], (CoordinatorLayout) bindings[0], (ImageView) bindings[6], (EditText) bindings[4], (LinearLayout) bindings[9], (FrameLayout) bindings[10], (ConstraintLayout) bindings[1], (ProgressBar) bindings[8], (RecyclerView) bindings[11], (EditText) bindings[7], (Toolbar) bindings[3]);
        // coordinatorLayout is the field SearchBinding assigned from slot 0. Its tag is cleared
        // once mapBindings has used it to find the root.
        coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Any nonzero value means work is pending. Writing 1 replaces the initial -1, and the word
     * stays pending until the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
