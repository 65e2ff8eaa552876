/*
 * Creates a PolicyBinding from an inflated layout. mapBindings fills a 5-slot array from
 * VIEW_INDEXES, and the private constructor casts slots 1 to 4 into the parent's fields and keeps
 * the RelativeLayout at slot 0. It then clears that view's tag, registers the binding on the root
 * and marks it dirty. executeBindings has nothing to bind and only resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;
import com.google.android.material.button.MaterialButton;

public class PolicyBindingImpl extends PolicyBinding  {

    private final android.widget.RelativeLayout mboundView0;

    private static final SparseIntArray VIEW_INDEXES;

    /**
     * Starts at -1L with every bit set, so hasPendingBindings is true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.text_show_note, 1);
        VIEW_INDEXES.put(R.id.accept_policy, 2);
        VIEW_INDEXES.put(R.id.btn_censal, 3);
        VIEW_INDEXES.put(R.id.btn_continue, 4);
    }

    public PolicyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, PolicyBindingImpl.VIEW_INDEXES));
    }

    private PolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_censal at 3 and btn_continue at 4 are both cast to MaterialButton. Swapping 3 and 4
        // here would not fail a cast; it would only exchange the two buttons.
        super(bindingComponent, root, 0, (CheckBox) bindings[2], (MaterialButton) bindings[3], (MaterialButton) bindings[4], (TextView) bindings[1]);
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
