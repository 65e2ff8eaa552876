/*
 * Keeps the logo image, rating bar and text view of a rating item as final fields, set once by a
 * subclass constructor; the superclass receives the binding component, root and observable-field
 * count first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the rating item layout.
 */
public abstract class RatingItemBindingBase extends ViewDataBinding {
    public final ImageView logoImage;
    public final RatingBar ratingBar;
    public final TextView showText;

    protected RatingItemBindingBase(Object bindingComponent, View root,
                                    int localFieldCount, ImageView logoImage,
                                    RatingBar ratingBar, TextView showText) {
        // RatingItemBinding passes 0 for localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.ratingBar = ratingBar;
        this.showText = showText;
    }
}
