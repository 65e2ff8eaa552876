/*
 * Binds the replace-text dialog layout to ReplaceTextBindingBase. mapBindings fills a 10-slot
 * array from the root view: slot 0 is the root, and slots 1 to 9 come from the id table. The
 * private constructor casts them into the base class's parameter order and keeps the root
 * RelativeLayout privately. A dirty word, set by invalidateAll and cleared by executeBindings, is
 * all the binding state; no variables or observable fields are handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;

public class ReplaceTextDialogBinding extends ReplaceTextBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.layout_coin, 2);
        // This id and the one in slot 5 are resolved through com.unity3d.ads.R rather than the
        // app's R. So the views found here are those carrying that library's text and text2 ids.
        sViewsWithIds.put(com.unity3d.ads.R.id.text, 3);
        sViewsWithIds.put(R.id.input_text_replaced, 4);
        sViewsWithIds.put(com.unity3d.ads.R.id.text2, 5);
        sViewsWithIds.put(R.id.input_text_replaced_to, 6);
        sViewsWithIds.put(R.id.checkbox_replace_only_first, 7);
        sViewsWithIds.put(R.id.btn_replace_text, 8);
        sViewsWithIds.put(R.id.img_dismiss_dialog, 9);
    }

    private final RelativeLayout rootLayout;

    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings()
     * clears it.
     */
    private long dirtyFlags = -1;

    public ReplaceTextDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ReplaceTextDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 9 (img_dismiss_dialog) is cast to TextView for dismissDialogView. Slot 8 comes
        // first because the base lists the button first.
        super(bindingComponent, root, 0, (Button) bindings[8], (CardView) bindings[1], (CheckBox) bindings[7], (TextView) bindings[9], (EditText) bindings[4], (EditText) bindings[6], (RelativeLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[5]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty word to 1 and queues a rebind; executeBindings later clears it to 0.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
