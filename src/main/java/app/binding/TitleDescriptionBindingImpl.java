/*
 * Maps an inflated layout onto ButtonRowBindingBase. mapBindings fills a 4-slot array from
 * VIEW_INDEXES, and the private constructor passes the Button, both TextViews and the
 * ConstraintLayout at slot 0 to the superclass constructor. It then clears rootLayout's tag,
 * records the binding on the root and marks it dirty. executeBindings only resets the synchronized
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.unity3d.ads.R;

public class TitleDescriptionBindingImpl extends ButtonRowBindingBase  {

    private static final SparseIntArray VIEW_INDEXES;

    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        // R.id.title is read from the imported library R, while the next two ids come from the
        // app's R class. Each must equal the id used in the layout.
        VIEW_INDEXES.put(R.id.title, 1);
        VIEW_INDEXES.put(com.dravezo.clipboard.R.id.description, 2);
        VIEW_INDEXES.put(com.dravezo.clipboard.R.id.btn_op, 3);
    }

    public TitleDescriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, TitleDescriptionBindingImpl.VIEW_INDEXES));
    }

    private TitleDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here follows the superclass constructor: bindings[3] (btn_op) comes first, then
        // description at 2, the ConstraintLayout at 0 and title at 1.
        super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        rootLayout.setTag(null);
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
