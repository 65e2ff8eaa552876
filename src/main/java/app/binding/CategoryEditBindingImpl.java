/*
 * Fills a CategoryEditBinding from an inflated layout. mapBindings walks the tree into an 11-slot
 * array using VIEW_INDEXES, and the private constructor casts each slot into the parent's fields.
 * It then clears rootLayout's tag, records this binding on the root and marks it dirty. There are
 * no variables or observed fields, so the dirty flag is the only mutable field, read and written
 * under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

public class CategoryEditBindingImpl extends CategoryEditBinding  {

    private static final SparseIntArray VIEW_INDEXES;

    /**
     * All bits are set at start, so a pending binding is reported until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.lay_input_password, 1);
        VIEW_INDEXES.put(R.id.text_know, 2);
        VIEW_INDEXES.put(R.id.input_pass_category_to_change, 3);
        VIEW_INDEXES.put(R.id.btn_ok_input, 4);
        VIEW_INDEXES.put(R.id.lay_category_details, 5);
        VIEW_INDEXES.put(R.id.switch_change_pss, 6);
        VIEW_INDEXES.put(R.id.checkbox_private_category, 7);
        VIEW_INDEXES.put(R.id.input_pass_category, 8);
        VIEW_INDEXES.put(R.id.input_name_category, 9);
        VIEW_INDEXES.put(R.id.btn_add_or_edit_category, 10);
    }

    public CategoryEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 has no entry in VIEW_INDEXES; it holds the view that becomes rootLayout, whose
        // tag the constructor clears once mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, CategoryEditBindingImpl.VIEW_INDEXES));
    }

    private CategoryEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.input_name_category sits at 9 and bindings[9] is nameInput, while
        // slots 8 and 3 feed the two password fields. An index edited above must be edited here
        // too.
        super(bindingComponent, root, 0, (Button) bindings[10], (Button) bindings[4], (LinearLayout) bindings[0], (CheckBox) bindings[7], (EditText) bindings[9], (EditText) bindings[8], (EditText) bindings[3], (RelativeLayout) bindings[5], (LinearLayout) bindings[1], (Switch) bindings[6], (TextView) bindings[2]);
        rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag nonzero and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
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
        // Only bit 1 is ever set, so hasPendingBindings() sees a single dirty state.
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
