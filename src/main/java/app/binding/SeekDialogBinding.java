/*
 * Binds a seek dialog layout with a description, a seek bar and an action text, with no bound
 * variables. The tree is mapped into four slots: slots 1 to 3 go to the base class and the
 * RelativeLayout root from slot 0 is kept here. A dirty flag under this object's lock records
 * whether a rebind is pending; invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the seek dialog layout.
 */
public class SeekDialogBinding extends SeekDialogBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, so a bind counts as pending from construction.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.text_description, 1);
        viewIds.put(R.id.seekbar, 2);
        viewIds.put(R.id.btn_op, 3);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public SeekDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus text_description, seekbar and btn_op.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                null, viewIds));
    }

    private SeekDialogBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Slot 3 becomes the action text, 2 the seek bar and 1 the description, following the base
        // constructor's order.
        super(bindingComponent, root, 0, (TextView) bindings[3],
                (SeekBar) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Cleared before setRootTag so the tag set next is kept.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // No bound variables; only clears the dirty flag.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }

        // Scheduled once the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change triggers a rebind.
        return false;
    }
}
