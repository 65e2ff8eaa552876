/*
 * Turns an inflated layout into a MainBinding. The public constructor has mapBindings walk the
 * view tree into an 11-slot array keyed by VIEW_INDEXES. The private one casts each slot into the
 * parent's fields and keeps slot 1 as mboundView1. It then clears the tags of the two views found
 * without an id entry and records this binding on the root. There are no variables, so the only
 * later state is the synchronized dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dravezo.clipboard.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class MainBindingImpl extends MainBinding  {

    /**
     * The ConstraintLayout at slot 1; it is kept only so its tag can be cleared at construction.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    private static final SparseIntArray VIEW_INDEXES;

    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        // Ids start at 2: slot 0 (the DrawerLayout) and slot 1 (mboundView1) are not filled
        // through this table.
        VIEW_INDEXES.put(R.id.main_card_btns_ops, 2);
        VIEW_INDEXES.put(R.id.view_status_bar, 3);
        // This id is read from the imported library's R class rather than the app's. It fills slot
        // 4, which is cast to CoordinatorLayout.
        VIEW_INDEXES.put(com.github.appintro.R.id.layout, 4);
        VIEW_INDEXES.put(R.id.app_bar_main, 5);
        VIEW_INDEXES.put(R.id.toolbar_main_activity, 6);
        VIEW_INDEXES.put(R.id.tab_category_text, 7);
        VIEW_INDEXES.put(R.id.view_pager, 8);
        VIEW_INDEXES.put(R.id.flt_btn_add_text, 9);
        VIEW_INDEXES.put(R.id.nav_main, 10);
    }

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, MainBindingImpl.VIEW_INDEXES));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, nav_main at 10 is navigationView, view_status_bar at 3 is statusBarView,
        // and main_card_btns_ops at 2 is cardButtonsView. Change an index above and its slot here
        // together.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[5], (ExtendedFloatingActionButton) bindings[9], (CoordinatorLayout) bindings[4], (DrawerLayout) bindings[0], (View) bindings[2], (NavigationView) bindings[10], (TabLayout) bindings[7], (Toolbar) bindings[6], (ViewPager2) bindings[8], (View) bindings[3]);
        drawerLayout.setTag(null);
        mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        // Sets the single dirty bit under the lock. requestRebind() is called after the lock is
        // released.
        synchronized(this) {
            mDirtyFlags = 1L;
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
