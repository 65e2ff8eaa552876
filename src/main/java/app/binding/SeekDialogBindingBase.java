/*
 * Keeps the action text, seek bar and description of a seek dialog as final fields, set once by a
 * subclass after the superclass receives the binding component, root and observable-field count.
 */
package app.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the seek dialog layout.
 */
public abstract class SeekDialogBindingBase extends ViewDataBinding {
    public final TextView actionButton;
    public final SeekBar seekBar;
    public final TextView descriptionText;

    protected SeekDialogBindingBase(Object bindingComponent, View root,
                                    int localFieldCount, TextView actionButton,
                                    SeekBar seekBar, TextView descriptionText) {
        // SeekDialogBinding passes 0 for localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.seekBar = seekBar;
        this.descriptionText = descriptionText;
    }
}
