/*
 * Stores the action text, bubble view, bubble layout, seek bar and description of a seek bubble
 * layout as final fields, filled once by a subclass after the superclass is built.
 * SeekBubbleBinding clears the bubble layout's tag right after this constructor returns.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the seek bubble scroll layout.
 */
public abstract class SeekBubbleBindingBase extends ViewDataBinding {
    public final TextView actionButton;
    public final View bubble;
    public final RelativeLayout bubbleLayout;
    public final SeekBar seekBar;
    public final TextView descriptionText;

    protected SeekBubbleBindingBase(Object bindingComponent, View root,
                                    int localFieldCount, TextView actionButton,
                                    View bubble, RelativeLayout bubbleLayout,
                                    SeekBar seekBar, TextView descriptionText) {
        // SeekBubbleBinding passes 0 for localFieldCount, so no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.bubble = bubble;
        this.bubbleLayout = bubbleLayout;
        this.seekBar = seekBar;
        this.descriptionText = descriptionText;
    }
}
