/*
 * Exposes seven views of one layout as typed public final fields: an app bar, an extended floating
 * button, an image, a RelativeLayout, a plain View, a TabLayout and a ViewPager2. A subclass
 * resolves the views and passes them to the protected constructor. The constructor hands the root
 * and field count to ViewDataBinding before storing each view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class CategoryTabsBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ExtendedFloatingActionButton addTextFab;

    public final ImageView openAppImage;

    public final RelativeLayout mainLayout;

    /**
     * Typed only as View, so callers that need a specific widget must cast it themselves.
     */
    public final View cardButtonsView;

    public final TabLayout categoryTabs;

    public final ViewPager2 viewPager;

    protected CategoryTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ExtendedFloatingActionButton addTextFab
        , ImageView openAppImage
        , RelativeLayout mainLayout
        , View cardButtonsView
        , TabLayout categoryTabs
        , ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.addTextFab = addTextFab;
        this.openAppImage = openAppImage;
        this.mainLayout = mainLayout;
        this.cardButtonsView = cardButtonsView;
        this.categoryTabs = categoryTabs;
        this.viewPager = viewPager;
    }

}
