/*
 * Holds typed references to twelve views of one layout: an app bar and toolbar, several layout
 * containers, two EditTexts (searchInput and titleInput), an image, a progress bar and a
 * RecyclerView. A subclass locates the views and passes them to the protected constructor. The
 * constructor first gives the root and observed-field count to ViewDataBinding, then sets each
 * public final field exactly once.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final RelativeLayout mainLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final ImageView imageView;

    public final EditText searchInput;

    public final LinearLayout linearLayout;

    public final FrameLayout frameLayout;

    public final ConstraintLayout constraintLayout;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final EditText titleInput;

    public final Toolbar toolbar;

    /**
     * There are twelve positional parameters with repeated types, the two EditTexts above all. A
     * caller that reorders same-typed arguments compiles but binds the wrong views, so any
     * subclass must follow this exact order.
     */
    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , RelativeLayout mainLayout
        , CoordinatorLayout coordinatorLayout
        , ImageView imageView
        , EditText searchInput
        , LinearLayout linearLayout
        , FrameLayout frameLayout
        , ConstraintLayout constraintLayout
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , EditText titleInput
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.mainLayout = mainLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView = imageView;
        this.searchInput = searchInput;
        this.linearLayout = linearLayout;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleInput = titleInput;
        this.toolbar = toolbar;
    }

}
