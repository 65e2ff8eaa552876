/*
 * Binds the views of the add-text screen to the fields declared in AddTextBindingBase. The public
 * constructor has ViewDataBinding.mapBindings walk the root view and fill a 13-slot array: slot 0
 * holds the tagged root, and slots 1 to 12 are found through the static id table. The private
 * constructor then casts those slots into the base class's parameter order. Binding state is one
 * dirty-flag word, which invalidateAll sets and executeBindings clears, and which
 * hasPendingBindings reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;
import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddTextActivityBinding extends AddTextBindingBase {

    /**
     * Keys are view ids and values are slot indexes in the array mapBindings returns. Slot 0 is
     * absent because the root is matched by its tag, not by an id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_child, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.lay_ad, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.lay_input_text_title, 5);
        sViewsWithIds.put(R.id.input_text_title, 6);
        sViewsWithIds.put(R.id.lay_input_text_content, 7);
        sViewsWithIds.put(R.id.input_text_content, 8);
        sViewsWithIds.put(R.id.spinner_category, 9);
        sViewsWithIds.put(R.id.btn_add_category, 10);
        sViewsWithIds.put(R.id.btn_save_text, 11);
        sViewsWithIds.put(R.id.btn_open_app, 12);
    }

    private long dirtyFlags = -1L;

    public AddTextActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private AddTextActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow AddTextBindingBase's parameter order, not slot order: slot 12
        // (btn_open_app) becomes openAppButton and slot 11 (btn_save_text) becomes saveTextButton.
        // If a slot's view type differs from its cast, a ClassCastException is thrown here.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (ImageView) bindings[10], (Button) bindings[12], (Button) bindings[11], (TextInputEditText) bindings[8], (TextInputEditText) bindings[6], (FrameLayout) bindings[3], (ConstraintLayout) bindings[1], (TextInputLayout) bindings[7], (TextInputLayout) bindings[5], (ConstraintLayout) bindings[0], (SmartMaterialSpinner) bindings[9], (Toolbar) bindings[4]);
        // mapBindings has already used the root's layout tag to find it, so the tag is cleared.
        // setRootTag then attaches this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty word to 1 and queues a rebind, so one executeBindings pass follows
        // construction.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
