/*
 * Holds typed references to an AppBarLayout, an ExtendedFloatingActionButton, a RecyclerView and a
 * Toolbar. The protected constructor passes the root and field count to ViewDataBinding, then
 * stores each view once in a public final field, in parameter order.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class CategoryListBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ExtendedFloatingActionButton addCategoryFab;

    public final RecyclerView recyclerCategory;

    public final Toolbar toolbar;

    protected CategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ExtendedFloatingActionButton addCategoryFab
        , RecyclerView recyclerCategory
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.addCategoryFab = addCategoryFab;
        this.recyclerCategory = recyclerCategory;
        this.toolbar = toolbar;
    }

}
