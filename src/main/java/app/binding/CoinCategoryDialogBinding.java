/*
 * Binds a dialog layout holding a coin area, a title, an input field and a button, with no bound
 * variables. The public constructor maps the tree into five slots, and the private one hands four
 * of them to the base class in the base's parameter order while keeping the root slot itself. One
 * dirty flag under this object's lock marks a pending rebind: invalidateAll sets it and schedules,
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the coin category dialog layout.
 */
public class CoinCategoryDialogBinding extends CoinCategoryDialogBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Begins at -1, which counts as pending until executeBindings writes 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.layout_coin, 1);
        viewIds.put(com.unity3d.ads.R.id.text, 2);
        viewIds.put(R.id.input_pass_category, 3);
        viewIds.put(R.id.btn_add_or_edit_category, 4);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public CoinCategoryDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 for the root and 1 to 4 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                null, viewIds));
    }

    private CoinCategoryDialogBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // Slot 4 is the button, 3 the input, 1 the coin layout and 2 the title; the order follows
        // the base constructor, not the slot numbers.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[4],
                (EditText) bindings[3], (RelativeLayout) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Cleared before setRootTag so the tag set next stays on the root.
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
            // Any nonzero value, including the initial -1, counts as pending.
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

        // Scheduled only after leaving the lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so this never asks for a rebind.
        return false;
    }
}
