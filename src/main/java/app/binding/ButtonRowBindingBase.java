/*
 * Holds direct references to four views of a button-row layout so callers reach them without
 * lookups. A subclass constructor locates the views and hands them here with its observable-field
 * count, and each reference stays fixed once set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the button row layout.
 */
public abstract class ButtonRowBindingBase extends ViewDataBinding {
    public final Button actionButton;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;

    protected ButtonRowBindingBase(Object bindingComponent, View root,
                                   int localFieldCount, Button actionButton,
                                   TextView titleText,
                                   ConstraintLayout rootLayout,
                                   TextView subtitleText) {
        // The superclass is built before any field is assigned; localFieldCount tells it how many
        // observable fields to track for this layout.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
    }
}
