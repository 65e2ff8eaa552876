/*
 * Builds a CheckboxBinding. mapBindings fills a 2-slot array: slot 1 is found through
 * R.id.checkbox, and slot 0 is the LinearLayout kept in mboundView0. The constructor clears that
 * view's tag, records this binding on the root and marks it dirty. executeBindings only clears the
 * synchronized flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.appintro.R;

public class CheckboxBindingImpl extends CheckboxBinding  {

    private final android.widget.LinearLayout mboundView0;

    private static final SparseIntArray VIEW_INDEXES;

    /**
     * All bits start set, so the binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        // The R imported in this file is com.github.appintro.R, not the app's. The CheckBox in the
        // layout must carry this same id for slot 1 to be filled.
        VIEW_INDEXES.put(R.id.checkbox, 1);
    }

    public CheckboxBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, CheckboxBindingImpl.VIEW_INDEXES));
    }

    private CheckboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[1]);
        mboundView0 = (android.widget.LinearLayout) bindings[0];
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
