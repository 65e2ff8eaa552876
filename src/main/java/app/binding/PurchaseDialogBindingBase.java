/*
 * Holds final references to the views of a purchase-or-watch-ad dialog: an action button, two
 * constraint layouts, a state icon, a progress bar and a description. WatchRewardedAdBinding finds
 * these views and passes them to this constructor. The superclass has already taken the binding
 * component, root and observable-field count, and the references never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Data binding for the purchase dialog layout.
 */
public abstract class PurchaseDialogBindingBase extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout purchaseLayout;
    public final ConstraintLayout watchAdLayout;
    public final ImageView stateIcon;
    public final ProgressBar progressBar;
    public final TextView descriptionText;

    protected PurchaseDialogBindingBase(Object bindingComponent, View root,
                                        int localFieldCount,
                                        MaterialButton actionButton,
                                        ConstraintLayout purchaseLayout,
                                        ConstraintLayout watchAdLayout,
                                        ImageView stateIcon,
                                        ProgressBar progressBar,
                                        TextView descriptionText) {
        // localFieldCount is the number of observable fields the superclass tracks;
        // WatchRewardedAdBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.purchaseLayout = purchaseLayout;
        this.watchAdLayout = watchAdLayout;
        this.stateIcon = stateIcon;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
    }
}
