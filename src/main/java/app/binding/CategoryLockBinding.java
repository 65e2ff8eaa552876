/*
 * Binds a lock-icon-and-label layout with no bound variables. The view tree is mapped into three
 * slots: slots 1 and 2 go to the base class as icon and label, and slot 0, the root, is kept here
 * because the base class has no field for it. A dirty flag guarded by this object's lock records
 * whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the category lock layout.
 */
public class CategoryLockBinding extends CategoryLockBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * Nonzero at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.img_lock, 1);
        viewIds.put(R.id.text_name_category, 2);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public CategoryLockBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, img_lock at 1 and text_name_category at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                null, viewIds));
    }

    private CategoryLockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared before setRootTag, because if root and this layout are the same view the tag set
        // next would otherwise be lost.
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

        // Outside the synchronized block, so the lock is not held while the rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change requests a rebind.
        return false;
    }
}
