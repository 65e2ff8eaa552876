/*
 * Exposes a CheckBox, two MaterialButtons (censalButton and continueButton) and a TextView from
 * one layout. The protected constructor forwards the root and field count to ViewDataBinding, then
 * stores each view once. The two buttons share a type, so their argument order must match.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PolicyBinding extends ViewDataBinding {

    public final CheckBox acceptPolicy;

    public final MaterialButton censalButton;

    public final MaterialButton continueButton;

    public final TextView showNoteText;

    protected PolicyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox acceptPolicy
        , MaterialButton censalButton
        , MaterialButton continueButton
        , TextView showNoteText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptPolicy = acceptPolicy;
        this.censalButton = censalButton;
        this.continueButton = continueButton;
        this.showNoteText = showNoteText;
    }

}
