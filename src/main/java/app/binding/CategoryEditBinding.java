/*
 * Gives typed access to one layout's views: a Button pair, a CheckBox, three EditTexts, a Switch,
 * a TextView and their containing layouts. A subclass locates the views and hands them to the
 * protected constructor. After the ViewDataBinding parent records the root and observed-field
 * count, the constructor sets each public final field exactly once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CategoryEditBinding extends ViewDataBinding {

    public final Button addOrEditButton;

    public final Button okInputButton;

    public final LinearLayout rootLayout;

    public final CheckBox privateCheckbox;

    public final EditText nameInput;

    public final EditText passwordInput;

    public final EditText passwordChangeInput;

    public final RelativeLayout categoryDetailsLayout;

    public final LinearLayout passwordInputLayout;

    public final Switch switchChangePassword;

    public final TextView textKnow;

    /**
     * Arguments are matched by position, not by name. The three EditText parameters share a type,
     * so swapping nameInput, passwordInput and passwordChangeInput at a call site compiles yet
     * mixes up the fields.
     */
    protected CategoryEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addOrEditButton
        , Button okInputButton
        , LinearLayout rootLayout
        , CheckBox privateCheckbox
        , EditText nameInput
        , EditText passwordInput
        , EditText passwordChangeInput
        , RelativeLayout categoryDetailsLayout
        , LinearLayout passwordInputLayout
        , Switch switchChangePassword
        , TextView textKnow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addOrEditButton = addOrEditButton;
        this.okInputButton = okInputButton;
        this.rootLayout = rootLayout;
        this.privateCheckbox = privateCheckbox;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.passwordChangeInput = passwordChangeInput;
        this.categoryDetailsLayout = categoryDetailsLayout;
        this.passwordInputLayout = passwordInputLayout;
        this.switchChangePassword = switchChangePassword;
        this.textKnow = textKnow;
    }

}
