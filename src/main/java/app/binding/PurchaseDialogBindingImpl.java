/*
 * Builds a PurchaseDialogBinding. mapBindings walks the inflated layout into a 6-slot array using
 * VIEW_INDEXES, and the private constructor casts each slot to the parent's fields. It keeps the
 * RelativeLayout at slot 0 in mboundView0, clears its tag, records the binding on the root and
 * marks it dirty. executeBindings only clears that synchronized flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;
import com.google.android.material.button.MaterialButton;

public class PurchaseDialogBindingImpl extends PurchaseDialogBinding  {

    private final android.widget.RelativeLayout mboundView0;

    private static final SparseIntArray VIEW_INDEXES;

    /**
     * Any nonzero value means pending; -1L sets all bits, so a fresh binding starts dirty.
     */
    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.img, 1);
        VIEW_INDEXES.put(R.id.btn_purchasing_dialog, 2);
        VIEW_INDEXES.put(R.id.text_blanc, 3);
        VIEW_INDEXES.put(R.id.progressbar, 4);
        VIEW_INDEXES.put(R.id.btn_censal, 5);
    }

    public PurchaseDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, PurchaseDialogBindingImpl.VIEW_INDEXES));
    }

    private PurchaseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Id names differ from field names here. btn_purchasing_dialog at 2 becomes
        // purchaseDialogLayout, cast to ConstraintLayout; text_blanc at 3 becomes messageText; and
        // btn_censal at 5 becomes censalButton.
        super(bindingComponent, root, 0, (MaterialButton) bindings[5], (ConstraintLayout) bindings[2], (ImageView) bindings[1], (ProgressBar) bindings[4], (TextView) bindings[3]);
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
