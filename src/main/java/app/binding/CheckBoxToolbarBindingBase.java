/*
 * Holds final references to the seven views of a layout made of a toolbar, a check box, an image,
 * two text views and a divider. The constructor assigns each value once.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxToolbarBindingBase extends ViewDataBinding {

    public final ImageView imageView;

    public final ConstraintLayout contentLayout;

    public final CheckBox checkBox;

    public final TextView titleText;

    public final TextView subtitleText;

    public final Toolbar toolbar;

    public final View dividerView;

    /**
     * Parameters are positional: textView becomes titleText, textView2 becomes subtitleText, and
     * view2 is the divider. obj, view and i go unchanged to ViewDataBinding.
     */
    protected CheckBoxToolbarBindingBase(Object obj, View view, int i, ImageView imageView, ConstraintLayout constraintLayout, CheckBox checkBox, TextView textView, TextView textView2, Toolbar toolbar, View view2) {
        super(obj, view, i);
        this.imageView = imageView;
        this.contentLayout = constraintLayout;
        this.checkBox = checkBox;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.toolbar = toolbar;
        this.dividerView = view2;
    }
}
