/*
 * Binds a selectable list item with a pin image, a checkbox, title and content texts, a toolbar
 * and a plain view, and no bound variables. The constructor maps the tree into eight slots, passes
 * slots 1 to 7 to CheckBoxToolbarBindingBase and keeps the RelativeLayout root from slot 0. A
 * dirty flag guarded by this object's lock records a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the selection item layout.
 */
public class ItemSelectBinding extends CheckBoxToolbarBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * The nonzero start value counts as pending.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.lay_parent, 1);
        viewIds.put(R.id.img_pin, 2);
        viewIds.put(R.id.select, 3);
        // Put order does not matter because the table is keyed by view id, so text_content still
        // maps to slot 5 and text_title to 4.
        viewIds.put(R.id.text_content, 5);
        viewIds.put(R.id.text_title, 4);
        viewIds.put(R.id.toolbar, 6);
        viewIds.put(R.id.view, 7);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public ItemSelectBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven ids from viewIds, numbered 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                null, viewIds));
    }

    private ItemSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in slot order 2, 1, 3, 5, 4, 6, 7 to match the base constructor's parameter
        // types: image, constraint layout, checkbox, two texts, toolbar, view.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[1], (CheckBox) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (Toolbar) bindings[6], (View) bindings[7]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Cleared before setRootTag so the tag set next survives.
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

        // Called outside the lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0 nothing is observed.
        return false;
    }
}
