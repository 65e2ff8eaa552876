/*
 * Builds an AboutBinding from an inflated layout. The public constructor has
 * ViewDataBinding.mapBindings walk the view tree into a 12-slot array, placing views by the
 * id-to-slot table below. The private constructor then casts each slot into its field. There are
 * no variables or observed fields, so the dirty flag is this class's only mutable field:
 * construction ends in invalidateAll, and executeBindings merely clears the flag. Each method that
 * touches the flag locks this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravezo.clipboard.R;
import com.google.android.material.appbar.AppBarLayout;

public class AboutBindingImpl extends AboutBinding  {

    private final android.widget.RelativeLayout mboundView0;

    private static final SparseIntArray VIEW_INDEXES;

    /**
     * Starts with all bits set, so hasPendingBindings reports true before the first
     * executeBindings; any nonzero value counts as dirty.
     */
    private long mDirtyFlags = -1L;

    // View id -> index in the bindings array
    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.tool_bar, 1);
        VIEW_INDEXES.put(R.id.image_devs, 2);
        VIEW_INDEXES.put(R.id.ic_facebook_app, 3);
        VIEW_INDEXES.put(R.id.ic_twitter_app, 4);
        VIEW_INDEXES.put(R.id.ic_telegram_app, 5);
        VIEW_INDEXES.put(R.id.icon_app, 6);
        VIEW_INDEXES.put(R.id.lay_about_me, 7);
        VIEW_INDEXES.put(R.id.ic_twitter_younis, 8);
        VIEW_INDEXES.put(R.id.ic_telegram_younis, 9);
        VIEW_INDEXES.put(R.id.our_apps_on_google_play, 10);
        VIEW_INDEXES.put(R.id.img_google_play, 11);
    }

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 12 is one more than the highest index in VIEW_INDEXES (11). Slot 0 is kept for
        // the RelativeLayout read into mboundView0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, AboutBindingImpl.VIEW_INDEXES));
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields by index. For example, R.id.ic_facebook_app is put at 3 and
        // bindings[3] becomes facebookIcon. Changing an index in VIEW_INDEXES needs the matching
        // change here, or the cast fails or the wrong view is bound.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[9], (ImageView) bindings[4], (ImageView) bindings[8], (ImageView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[11], (RelativeLayout) bindings[7], (RelativeLayout) bindings[10], (AppBarLayout) bindings[1]);
        mboundView0 = (android.widget.RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the single dirty bit under the lock. requestRebind() is called after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
