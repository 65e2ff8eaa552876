/*
 * Holds typed references to one layout's drawer and coordinator layouts, app bar and toolbar,
 * TabLayout and ViewPager2, an extended floating button, a NavigationView and two plain View
 * fields. A subclass finds the views and passes them to the protected constructor. The constructor
 * gives the root and observed-field count to ViewDataBinding before filling each public final
 * field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public abstract class MainBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ExtendedFloatingActionButton addTextFab;

    public final CoordinatorLayout coordinatorLayout;

    public final DrawerLayout drawerLayout;

    /**
     * cardButtonsView and statusBarView are typed as View, so any widget-specific use needs a
     * cast.
     */
    public final View cardButtonsView;

    public final NavigationView navigationView;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager2 viewPager;

    public final View statusBarView;

    /**
     * Parameters are positional, and the two View arguments share a type, so swapping them
     * compiles but exchanges the fields.
     */
    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ExtendedFloatingActionButton addTextFab
        , CoordinatorLayout coordinatorLayout
        , DrawerLayout drawerLayout
        , View cardButtonsView
        , NavigationView navigationView
        , TabLayout tabLayout
        , Toolbar toolbar
        , ViewPager2 viewPager
        , View statusBarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.addTextFab = addTextFab;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.cardButtonsView = cardButtonsView;
        this.navigationView = navigationView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.statusBarView = statusBarView;
    }

}
