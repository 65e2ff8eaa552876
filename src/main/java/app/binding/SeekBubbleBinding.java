/*
 * Binds a scrolling layout with a seek bar, a bubble view inside a RelativeLayout, a description
 * and an action text, with no bound variables. Four views come from viewIds, but slot 1, the
 * bubble layout, is absent from that table and is filled by mapBindings from the view's binding
 * tag, which is cleared afterwards. The ScrollView root is kept here, and a dirty flag under this
 * object's lock tracks pending rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the seek bubble scroll layout.
 */
public class SeekBubbleBinding extends SeekBubbleBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final ScrollView rootScroll;
    /**
     * Nonzero until executeBindings runs.
     */
    private long dirtyFlags = -1L;

    static {
        // Numbering starts at 2 because slot 1 is the tagged bubble layout.
        viewIds.put(R.id.bubble, 2);
        viewIds.put(R.id.seekbar, 3);
        viewIds.put(R.id.text_description, 4);
        viewIds.put(R.id.btn_op, 5);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public SeekBubbleBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, the bubble layout at 1, and 2 to 5 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                null, viewIds));
    }

    private SeekBubbleBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Slots 5, 2, 1, 3, 4 feed the action text, bubble, bubble layout, seek bar and
        // description, in the base constructor's order.
        super(bindingComponent, root, 0, (TextView) bindings[5],
                (View) bindings[2], (RelativeLayout) bindings[1], (SeekBar) bindings[3],
                (TextView) bindings[4]);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        // Like the root, the bubble layout has its tag cleared once it has been mapped.
        this.bubbleLayout.setTag(null);
        // Comes after both setTag(null) calls, so the root's binding tag is not wiped if the root
        // is the scroll view.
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
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }
}
