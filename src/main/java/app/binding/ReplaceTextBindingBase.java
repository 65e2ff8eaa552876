/*
 * Holds final references to the nine views of the replace-text dialog layout, assigned once in the
 * constructor. ReplaceTextDialogBinding locates and supplies them, and callers read the fields
 * directly.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ReplaceTextBindingBase extends ViewDataBinding {

    public final Button replaceButton;

    public final CardView cardView;

    public final CheckBox onlyFirstCheckBox;

    public final TextView dismissDialogView;

    public final EditText replacedInput;

    public final EditText replacedToInput;

    public final RelativeLayout coinLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Arguments are positional and several repeat a type. editText becomes replacedInput and
     * editText2 becomes replacedToInput. textView is the dismiss view, while textView2 and
     * textView3 become titleText and subtitleText. Swapping same-typed arguments compiles but
     * crosses these fields.
     */
    protected ReplaceTextBindingBase(Object obj, View view, int i, Button button, CardView cardView, CheckBox checkBox, TextView textView, EditText editText, EditText editText2,
            RelativeLayout relativeLayout, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.replaceButton = button;
        this.cardView = cardView;
        this.onlyFirstCheckBox = checkBox;
        this.dismissDialogView = textView;
        this.replacedInput = editText;
        this.replacedToInput = editText2;
        this.coinLayout = relativeLayout;
        this.titleText = textView2;
        this.subtitleText = textView3;
    }
}
