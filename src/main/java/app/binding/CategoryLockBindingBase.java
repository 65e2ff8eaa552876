/*
 * Keeps the icon and label views of a category lock layout as final fields, filled once by a
 * subclass constructor after the superclass is built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the category lock layout.
 */
public abstract class CategoryLockBindingBase extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;

    protected CategoryLockBindingBase(Object bindingComponent, View root,
                                      int localFieldCount, ImageView icon,
                                      TextView label) {
        // CategoryLockBinding passes 0 for localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
