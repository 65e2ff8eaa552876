/*
 * Binds the fragment form of the add-text layout to AddTextBindingBase. It uses the same id table,
 * slot count and argument order as the activity binding, so both layouts must give those twelve
 * ids the same view types. mapBindings fills a 13-entry array from the root view, and the private
 * constructor casts the entries into the base fields. A single dirty word tracks whether
 * executeBindings still has to run. No layout variables or observable fields are handled.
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

public class AddTextFragmentBinding extends AddTextBindingBase {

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

    public AddTextFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is one slot for the root plus the twelve id entries. A view missing from the layout
        // leaves its slot null, and the matching field is then null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private AddTextFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 lands in contentInput and slot 6 in titleInput, because the base expects content
        // before title.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (ImageView) bindings[10], (Button) bindings[12], (Button) bindings[11], (TextInputEditText) bindings[8], (TextInputEditText) bindings[6], (FrameLayout) bindings[3], (ConstraintLayout) bindings[1], (TextInputLayout) bindings[7], (TextInputLayout) bindings[5], (ConstraintLayout) bindings[0], (SmartMaterialSpinner) bindings[9], (Toolbar) bindings[4]);
        rootLayout.setTag(null);
        // Attaches this binding to the root view once the root's own tag has been cleared on the
        // line above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing only resets the word to 0.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true until executeBindings() clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes 1 over whatever the word held, including the initial -1, then asks the framework to
     * schedule executeBindings.
     */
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
