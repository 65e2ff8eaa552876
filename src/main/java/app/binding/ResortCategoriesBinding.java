/*
 * Binds a layout made of a RelativeLayout root, an image, a category-name text view, a toolbar and
 * a divider view to ResortCategoriesBindingBase. mapBindings fills five slots. The private
 * constructor passes slots 1 to 4 in order and keeps slot 0 as a private root field. One dirty
 * word records whether a binding pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

public class ResortCategoriesBinding extends ResortCategoriesBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_resort_categories, 1);
        sViewsWithIds.put(R.id.text_name_category, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.view, 4);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public ResortCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ResortCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches the base parameter order here, so slots 1 to 4 are passed straight
        // through.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (Toolbar) bindings[3], (View) bindings[4]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty word to 1 and queues executeBindings, which clears it.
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
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
