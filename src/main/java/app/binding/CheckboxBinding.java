/*
 * Wraps a single CheckBox, stored once by the protected constructor after ViewDataBinding receives
 * the root and field count.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class CheckboxBinding extends ViewDataBinding {

    public final CheckBox checkbox;

    protected CheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkbox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
    }

}
