/*
 * Holds final references to the card, description, image, root and title views of a card layout. A
 * subclass constructor sets them once after locating them, and the superclass first receives the
 * binding component, root view and observable-field count.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Data binding for the card item layout.
 */
public abstract class CardItemBindingBase extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final TextView descriptionText;
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    protected CardItemBindingBase(Object bindingComponent, View root,
                                  int localFieldCount, MaterialCardView cardView,
                                  TextView descriptionText,
                                  ImageView imageView,
                                  ConstraintLayout rootLayout,
                                  TextView titleText) {
        // localFieldCount is the number of observable fields the superclass tracks;
        // CardItemBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
