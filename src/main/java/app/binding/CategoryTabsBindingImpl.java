/*
 * Builds a CategoryTabsBinding from an inflated layout. mapBindings fills a 7-slot array, and the
 * private constructor casts each slot into the parent's fields. It then clears the tags on the two
 * views that have no id entry and stores this binding on the root. The dirty flag is the only
 * mutable field and is guarded by this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravezo.clipboard.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class CategoryTabsBindingImpl extends CategoryTabsBinding  {

    private static final SparseIntArray VIEW_INDEXES;

    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        // Entries start at 2: slots 0 and 1 are not filled by id, and they become mainLayout and
        // appBar.
        VIEW_INDEXES.put(R.id.main_card_btns_ops, 2);
        VIEW_INDEXES.put(R.id.view_pager, 3);
        VIEW_INDEXES.put(R.id.tab_category_text, 4);
        VIEW_INDEXES.put(R.id.img_open_app, 5);
        VIEW_INDEXES.put(R.id.flt_btn_add_text, 6);
    }

    public CategoryTabsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, CategoryTabsBindingImpl.VIEW_INDEXES));
    }

    private CategoryTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, view_pager is stored at 3 and bindings[3] becomes viewPager, and
        // tab_category_text at 4 becomes categoryTabs. A mismatched index gives a cast failure or
        // binds the wrong view.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (ExtendedFloatingActionButton) bindings[6], (ImageView) bindings[5], (RelativeLayout) bindings[0], (View) bindings[2], (TabLayout) bindings[4], (ViewPager2) bindings[3]);
        // appBar and mainLayout fill the slots without id entries, so their tags are cleared here
        // once mapped.
        appBar.setTag(null);
        mainLayout.setTag(null);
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
