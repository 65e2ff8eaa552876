/*
 * Stores the action button, input field, coin layout and title of a coin category dialog as final
 * fields, so code using the binding reaches them directly. A subclass supplies the views after
 * locating them, and the superclass is built first with the binding component, root and
 * observable-field count.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the coin category dialog layout.
 */
public abstract class CoinCategoryDialogBindingBase extends ViewDataBinding {
    public final AppCompatButton actionButton;
    public final EditText inputField;
    public final RelativeLayout coinLayout;
    public final TextView titleText;

    protected CoinCategoryDialogBindingBase(Object bindingComponent, View root,
                                            int localFieldCount,
                                            AppCompatButton actionButton,
                                            EditText inputField,
                                            RelativeLayout coinLayout,
                                            TextView titleText) {
        // CoinCategoryDialogBinding passes 0 for localFieldCount, so no observable fields are
        // tracked.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.coinLayout = coinLayout;
        this.titleText = titleText;
    }
}
