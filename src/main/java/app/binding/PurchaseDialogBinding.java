/*
 * Gives typed access to a MaterialButton, a ConstraintLayout, an ImageView, a ProgressBar and a
 * TextView from one layout. A subclass resolves them and calls the protected constructor. The
 * constructor hands the root and observed-field count to ViewDataBinding and stores each view once
 * in a public final field, in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PurchaseDialogBinding extends ViewDataBinding {

    public final MaterialButton censalButton;

    public final ConstraintLayout purchaseDialogLayout;

    public final ImageView imageView;

    public final ProgressBar progressBar;

    public final TextView messageText;

    protected PurchaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton censalButton
        , ConstraintLayout purchaseDialogLayout
        , ImageView imageView
        , ProgressBar progressBar
        , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.censalButton = censalButton;
        this.purchaseDialogLayout = purchaseDialogLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

}
