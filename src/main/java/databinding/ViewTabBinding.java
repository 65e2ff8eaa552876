package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

/**
 * Data binding for the tab view layout: the category name and its lock or crown icon.
 */
public class ViewTabBinding extends ViewDataBinding {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final ImageView tabIcon;
    public final TextView tabTitle;
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.tab_icon, 1);
        viewIds.put(R.id.tab_title, 2);
    }

    public ViewTabBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the LinearLayout root at 0 and the two ids above at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                null, viewIds));
    }

    private ViewTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tabIcon = (ImageView) bindings[1];
        this.tabTitle = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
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
