/*
 * Holds final references to the thirteen views of the add-text layout. The activity and fragment
 * bindings both extend it, find the views and hand them to the single constructor. Callers read
 * the public fields directly, and nothing here changes them after construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddTextBindingBase extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ImageView addCategoryImage;

    public final Button openAppButton;

    public final Button saveTextButton;

    public final TextInputEditText contentInput;

    public final TextInputEditText titleInput;

    public final FrameLayout adLayout;

    public final ConstraintLayout childLayout;

    public final TextInputLayout contentInputLayout;

    public final TextInputLayout titleInputLayout;

    /**
     * Receives slot 0, the layout's root; both subclasses clear its tag right after the super
     * call.
     */
    public final ConstraintLayout rootLayout;

    public final SmartMaterialSpinner categorySpinner;

    public final Toolbar toolbar;

    /**
     * Views are matched by position, and four pairs share a type, so swapping two same-typed
     * arguments still compiles but crosses the fields. As written, button goes to openAppButton,
     * button2 to saveTextButton, textInputEditText to contentInput and textInputEditText2 to
     * titleInput. obj, view and i are passed unchanged to ViewDataBinding.
     */
    protected AddTextBindingBase(Object obj, View view, int i, AppBarLayout appBarLayout, ImageView imageView, Button button, Button button2, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, FrameLayout frameLayout, ConstraintLayout constraintLayout, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, ConstraintLayout constraintLayout2, SmartMaterialSpinner smartMaterialSpinner, Toolbar toolbar) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.addCategoryImage = imageView;
        this.openAppButton = button;
        this.saveTextButton = button2;
        this.contentInput = textInputEditText;
        this.titleInput = textInputEditText2;
        this.adLayout = frameLayout;
        this.childLayout = constraintLayout;
        this.contentInputLayout = textInputLayout;
        this.titleInputLayout = textInputLayout2;
        this.rootLayout = constraintLayout2;
        this.categorySpinner = smartMaterialSpinner;
        this.toolbar = toolbar;
    }
}
