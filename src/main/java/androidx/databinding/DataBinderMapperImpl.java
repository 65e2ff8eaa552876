package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.dravezo.clipboard.R;

import app.binding.AboutBindingImpl;
import app.binding.AddTextActivityBinding;
import app.binding.BlockingAccessBinding;
import app.binding.CategoryEditBindingImpl;
import app.binding.CategoryListBindingImpl;
import app.binding.CategoryTabsBindingImpl;
import app.binding.CoinCategoryDialogBinding;
import app.binding.DialogVideoPromptBinding;
import app.binding.ItemSelectBinding;
import app.binding.MainActivityBinding;
import app.binding.MainBindingImpl;
import app.binding.PolicyBindingImpl;
import app.binding.PurchaseDialogBindingImpl;
import app.binding.RatingItemBinding;
import app.binding.ReplaceTextDialogBinding;
import app.binding.ResortCategoriesBinding;
import app.binding.SeekBubbleBinding;
import app.binding.SeekDialogBinding;
import app.binding.SettingsActivityBinding;
import app.binding.WatchRewardedAdBinding;
import databinding.ViewTabBinding;

/**
 * Maps each data-bound layout to its binding class by the root's layout/<name>_0 tag, as the
 * data binding compiler would generate it. DataBindingUtil instantiates this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseArray<String> LAYOUT_TAGS = new SparseArray<>();

    static {
        LAYOUT_TAGS.put(R.layout.activity_main, "layout/activity_main_0");
        LAYOUT_TAGS.put(R.layout.activity_search, "layout/activity_search_0");
        LAYOUT_TAGS.put(R.layout.activity_categories, "layout/activity_categories_0");
        LAYOUT_TAGS.put(R.layout.activity_setting, "layout/activity_setting_0");
        LAYOUT_TAGS.put(R.layout.activity_working_with_coping_text, "layout/activity_working_with_coping_text_0");
        LAYOUT_TAGS.put(R.layout.activity_about_developers, "layout/activity_about_developers_0");
        LAYOUT_TAGS.put(R.layout.activity_browse_text_dialog, "layout/activity_browse_text_dialog_0");
        LAYOUT_TAGS.put(R.layout.dialog_alert, "layout/dialog_alert_0");
        LAYOUT_TAGS.put(R.layout.dialog_change_bubble_size, "layout/dialog_change_bubble_size_0");
        LAYOUT_TAGS.put(R.layout.dialog_change_hide_time, "layout/dialog_change_hide_time_0");
        LAYOUT_TAGS.put(R.layout.dialog_rate, "layout/dialog_rate_0");
        LAYOUT_TAGS.put(R.layout.view_accept_accessibility, "layout/view_accept_accessibility_0");
        LAYOUT_TAGS.put(R.layout.view_add_or_change_categroy, "layout/view_add_or_change_categroy_0");
        LAYOUT_TAGS.put(R.layout.view_billing_app, "layout/view_billing_app_0");
        LAYOUT_TAGS.put(R.layout.view_page_category, "layout/view_page_category_0");
        LAYOUT_TAGS.put(R.layout.view_replace_category, "layout/view_replace_category_0");
        LAYOUT_TAGS.put(R.layout.view_symbol_category, "layout/view_symbol_category_0");
        LAYOUT_TAGS.put(R.layout.view_symbol_note, "layout/view_symbol_note_0");
        LAYOUT_TAGS.put(R.layout.view_tab, "layout/view_tab_0");
        LAYOUT_TAGS.put(R.layout.view_unlock_category, "layout/view_unlock_category_0");
        LAYOUT_TAGS.put(R.layout.view_watch_rewarded_ad, "layout/view_watch_rewarded_ad_0");
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String expected = LAYOUT_TAGS.get(layoutId);
        if (expected == null) {
            return null;
        }
        Object tag = view.getTag();
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_main) return new MainBindingImpl(component, view);
        if (layoutId == R.layout.activity_search) return new MainActivityBinding(component, view);
        if (layoutId == R.layout.activity_categories) return new CategoryListBindingImpl(component, view);
        if (layoutId == R.layout.activity_setting) return new SettingsActivityBinding(component, view);
        if (layoutId == R.layout.activity_working_with_coping_text) return new AddTextActivityBinding(component, view);
        if (layoutId == R.layout.activity_about_developers) return new AboutBindingImpl(component, view);
        if (layoutId == R.layout.activity_browse_text_dialog) return new CategoryTabsBindingImpl(component, view);
        if (layoutId == R.layout.dialog_alert) return new DialogVideoPromptBinding(component, view);
        if (layoutId == R.layout.dialog_change_bubble_size) return new SeekBubbleBinding(component, view);
        if (layoutId == R.layout.dialog_change_hide_time) return new SeekDialogBinding(component, view);
        if (layoutId == R.layout.dialog_rate) return new RatingItemBinding(component, view);
        if (layoutId == R.layout.view_accept_accessibility) return new PolicyBindingImpl(component, view);
        if (layoutId == R.layout.view_add_or_change_categroy) return new CategoryEditBindingImpl(component, view);
        if (layoutId == R.layout.view_billing_app) return new PurchaseDialogBindingImpl(component, view);
        if (layoutId == R.layout.view_page_category) return new BlockingAccessBinding(component, view);
        if (layoutId == R.layout.view_replace_category) return new ReplaceTextDialogBinding(component, view);
        if (layoutId == R.layout.view_symbol_category) return new ResortCategoriesBinding(component, view);
        if (layoutId == R.layout.view_symbol_note) return new ItemSelectBinding(component, view);
        if (layoutId == R.layout.view_tab) return new ViewTabBinding(component, view);
        if (layoutId == R.layout.view_unlock_category) return new CoinCategoryDialogBinding(component, view);
        return new WatchRewardedAdBinding(component, view); // view_watch_rewarded_ad
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_TAGS.size(); i++) {
            if (LAYOUT_TAGS.valueAt(i).equals(tag)) {
                return LAYOUT_TAGS.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layouts declare no variables, so there are no BR ids to name.
        return null;
    }
}
