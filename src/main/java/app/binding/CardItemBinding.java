/*
 * Binds a card layout that has no bound variables. The public constructor maps the inflated tree
 * into a five-slot array, and the private one casts those slots into the inherited view fields. A
 * single dirty flag tracks whether a rebind is pending: invalidateAll raises it and schedules a
 * rebind, executeBindings lowers it, and hasPendingBindings reports it, all under this object's
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.unity3d.ads.R;

public class CardItemBinding extends CardItemBindingBase {
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is not in the table and holds the
     * root layout.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts nonzero, so a pending bind is reported even before the constructor's invalidateAll;
     * afterwards only 0 and 1 are written.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(com.dravezo.clipboard.R.id.card_img_src, 2);
        viewIds.put(com.dravezo.clipboard.R.id.img_src, 3);
        viewIds.put(com.dravezo.clipboard.R.id.description, 4);
    }
    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 is slot 0 for the root plus the four slots named in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                null, viewIds));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots feed parameters out of order: 2 card, 4 description, 3 image, 0 root, 1 title, so
        // editing viewIds means editing these indexes too.
        super(bindingComponent, root, 0, (MaterialCardView) bindings[2], (TextView) bindings[4], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        // Runs before setRootTag so that, if the root is this layout, the binding's own tag is not
        // wiped afterwards.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // No bound variables; only clears the dirty flag.
    @Override
    protected void executeBindings() {
        // Reads and writes of the flag share this object's monitor, so a clear here cannot
        // interleave with invalidateAll's set.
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

        // Called after the lock is released, so the rebind is never scheduled while this monitor
        // is held.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused and the value ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0 nothing is observed, so no change ever triggers a rebind.
        return false;
    }
}
