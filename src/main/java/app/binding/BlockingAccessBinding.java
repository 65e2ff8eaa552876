/*
 * Binds a layout holding a swipe-to-refresh container, a RecyclerView and an image to the fields
 * of RecyclerRefreshBinding. mapBindings fills four slots from the root, three of them through the
 * id table. The private constructor casts them into the base class and keeps the root itself in a
 * private field. A single dirty word is set by invalidateAll and cleared by executeBindings, and
 * no variables are accepted.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravezo.clipboard.R;

public class BlockingAccessBinding extends RecyclerRefreshBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swiper_refresh_layout, 1);
        sViewsWithIds.put(R.id.swipe_target, 2);
        sViewsWithIds.put(R.id.img_blocking_access_to_nots, 3);
    }

    /**
     * Root of the layout, taken from slot 0; it is not exposed to callers.
     */
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public BlockingAccessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BlockingAccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base wants the image first, so slots are passed in the order 3, 2, 1.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the dirty word at 1 with a rebind queued.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
