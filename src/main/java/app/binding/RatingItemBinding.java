/*
 * Binds a rating item layout with a logo image, a text view and a rating bar, with no bound
 * variables. Views are mapped into four slots: slots 1 to 3 go to the base class, and the
 * RelativeLayout root from slot 0 is kept here. One dirty flag under this object's lock records
 * whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the rating item layout.
 */
public class RatingItemBinding extends RatingItemBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, which counts as pending.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.image_logo, 1);
        viewIds.put(R.id.show_text, 2);
        viewIds.put(R.id.like, 3);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public RatingItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus image_logo, show_text and like.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                null, viewIds));
    }

    private RatingItemBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Slot 1 is the logo, 3 the rating bar and 2 the text; the base constructor takes them in
        // that order, so the view with id like must be a RatingBar.
        super(bindingComponent, root, 0, (ImageView) bindings[1],
                (RatingBar) bindings[3], (TextView) bindings[2]);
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

        // Scheduled after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never requests a rebind.
        return false;
    }
}
