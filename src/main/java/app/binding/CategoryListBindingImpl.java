/*
 * Creates a CategoryListBinding from an inflated layout. The public constructor asks mapBindings
 * for a 5-slot array keyed by VIEW_INDEXES. The private one casts slots 1 to 4 into the four
 * parent fields and keeps slot 0 as mboundView0. The layout has no variables, so executeBindings
 * only clears the dirty flag that invalidateAll sets, both under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.clipboard.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class CategoryListBindingImpl extends CategoryListBinding  {

    private final android.widget.RelativeLayout mboundView0;

    private static final SparseIntArray VIEW_INDEXES;

    /**
     * -1L marks every bit dirty from the start; hasPendingBindings treats any nonzero value as
     * pending.
     */
    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.app_bar_main, 1);
        VIEW_INDEXES.put(R.id.toolbar, 2);
        VIEW_INDEXES.put(R.id.recycler_category, 3);
        VIEW_INDEXES.put(R.id.flt_btn_add_category, 4);
    }

    public CategoryListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, CategoryListBindingImpl.VIEW_INDEXES));
    }

    private CategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not the indexes: app_bar_main at 1 is
        // appBar, flt_btn_add_category at 4 is addCategoryFab, recycler_category at 3 is
        // recyclerCategory and toolbar at 2 is toolbar.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (ExtendedFloatingActionButton) bindings[4], (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        mboundView0 = (android.widget.RelativeLayout) bindings[0];
        mboundView0.setTag(null);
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
