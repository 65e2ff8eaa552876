/*
 * Binds the thirty identified views of the settings screen to SettingsBindingBase. The public
 * constructor has mapBindings fill a 31-slot array from the root view, with slot 0 as the root and
 * the rest coming from the id table. The private constructor reorders those slots into the base
 * class's grouping of text views, layouts, switches and remaining text views, then keeps the root
 * ConstraintLayout privately. Binding state is one dirty word, set by invalidateAll and cleared by
 * executeBindings, and no layout variables or observable fields exist.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public class SettingsActivityBinding extends SettingsBindingBase {

    /**
     * Slot numbers follow the layout's id order, which differs from the base constructor's order;
     * the constructor below does the translation. A new id therefore needs both a slot here and a
     * cast there, and the count passed to mapBindings must grow with it.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dravezo.clipboard.R.id.app_bar_main, 1);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.toolbar_main_activity, 2);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.switch_notification, 3);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.in_app_purchasing, 4);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.close_app_after_work_with_note, 5);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.switch_bubble_type, 6);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.switch_bubble, 7);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_size_bubble_icon, 8);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.switch_auto_hide_bubble_icon, 9);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_auto_hide_after, 10);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.switch_accessibility, 11);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.lay_chose_job_when_long_click, 12);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.lay_warning_accessibility_service_not_work, 13);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.lay_warning_apply_pro_op, 14);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.lay_type_op_back, 15);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_type_op_dec_back, 16);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_type_op_back, 17);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.lay_type_op_home, 18);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_type_op_dec_home, 19);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_type_op_home, 20);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.lay_type_op_menu, 21);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_type_op_dec_menu, 22);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_type_op_menu, 23);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_backup, 24);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_restore, 25);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.how_to_use_app, 26);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_share_app, 27);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_rate_app, 28);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_my_app, 29);
        sViewsWithIds.put(com.dravezo.clipboard.R.id.text_about_app, 30);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Every bit is set until invalidateAll runs, so hasPendingBindings() reports pending work
     * from the start.
     */
    private long dirtyFlags = -1L;

    public SettingsActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 31 is the root slot plus the thirty ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, null, sViewsWithIds));
    }

    private SettingsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As an example of the reordering, the five Switch arguments take slots 11, 9, 7, 6 and 3.
        // So switch_accessibility becomes accessibilitySwitch and switch_notification becomes
        // notificationSwitch. The six LinearLayouts take slots 12, 15, 18, 21, 13 and 14. A slot
        // cast to the wrong widget class fails with ClassCastException during construction.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[26], (TextView) bindings[4], (LinearLayout) bindings[12], (LinearLayout) bindings[15], (LinearLayout) bindings[18], (LinearLayout) bindings[21], (LinearLayout) bindings[13], (LinearLayout) bindings[14], (Switch) bindings[11], (Switch) bindings[9], (Switch) bindings[7], (Switch) bindings[6], (Switch) bindings[3], (TextView) bindings[30], (TextView) bindings[10], (TextView) bindings[24], (TextView) bindings[29], (TextView) bindings[28], (TextView) bindings[25], (TextView) bindings[27], (TextView) bindings[8], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[19], (TextView) bindings[22], (TextView) bindings[20], (TextView) bindings[23], (Toolbar) bindings[2]);
        // Slot 0 is the root; it is kept only here and is not passed to the base.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and queues a rebind; executeBindings later clears it.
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
