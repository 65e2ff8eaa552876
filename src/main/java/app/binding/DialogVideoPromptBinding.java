/*
 * Binds a scrolling dialog with a description and three button views, with no bound variables.
 * Four views found by id go to QuadTextBindingBase as text views in reverse slot order, and the
 * ScrollView root is kept here. A single dirty flag under this object's lock tracks whether a
 * rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the video prompt dialog layout.
 */
public class DialogVideoPromptBinding extends QuadTextBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final ScrollView rootLayout;
    /**
     * -1 at start, so a bind is pending until executeBindings runs.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.text_description, 1);
        viewIds.put(R.id.btn_show_video, 2);
        viewIds.put(R.id.btn_op, 3);
        viewIds.put(R.id.btn_cancel, 4);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public DialogVideoPromptBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, then the four ids in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                null, viewIds));
    }

    private DialogVideoPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed 4, 3, 2, 1, the reverse of their numbering; all four are cast to
        // TextView, so each view with those ids must be a TextView or a subclass of it.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (ScrollView) bindings[0];
        // Cleared before setRootTag, so the binding tag set next is not removed.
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

        // Runs after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }
}
