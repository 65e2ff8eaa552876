/*
 * Binds a dialog offering a purchase or a rewarded ad, using PurchaseDialogBindingBase for its
 * views, with no bound variables. The view tree maps into seven slots: six go to the base
 * constructor in its parameter order, and the RelativeLayout root from slot 0 is kept here. A
 * dirty flag under this object's lock tracks whether a rebind is pending: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;
import com.google.android.material.button.MaterialButton;

/**
 * Data binding for the purchase dialog layout.
 */
public class WatchRewardedAdBinding extends PurchaseDialogBindingBase {
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * -1 counts as pending until executeBindings writes 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.text_description, 1);
        viewIds.put(R.id.btn_purchasing_dialog, 2);
        viewIds.put(R.id.btn_watch_ad, 3);
        viewIds.put(R.id.progressbar, 4);
        viewIds.put(R.id.img_state, 5);
        viewIds.put(R.id.btn_censal, 6);
    }

    /**
     * Creates the data-bound view and refreshes its layout variables.
     */
    public WatchRewardedAdBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                null, viewIds));
    }

    private WatchRewardedAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 becomes actionButton, 2 purchaseLayout, 3 watchAdLayout, 5 stateIcon, 4
        // progressBar and 1 descriptionText, so btn_purchasing_dialog and btn_watch_ad must be
        // ConstraintLayouts and btn_censal a MaterialButton.
        super(bindingComponent, root, 0, (MaterialButton) bindings[6], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3], (ImageView) bindings[5], (ProgressBar) bindings[4], (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Cleared before setRootTag so the binding tag set next is not removed.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // No bound variables; only clears the dirty flag.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }

        // Called after the lock is released, so the monitor is not held while scheduling.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused and the value ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0 nothing is observed, so this always returns false.
        return false;
    }
}
