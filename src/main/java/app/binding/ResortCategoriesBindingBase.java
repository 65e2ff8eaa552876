/*
 * Holds final references to the image, category-name text, toolbar and divider of the
 * category-resort layout, set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ResortCategoriesBindingBase extends ViewDataBinding {

    public final ImageView resortImage;

    public final TextView nameCategoryText;

    public final Toolbar toolbar;

    public final View dividerView;

    /**
     * Arguments map by position; view2 is the divider, distinct from the root passed as view.
     */
    protected ResortCategoriesBindingBase(Object obj, View view, int i, ImageView imageView, TextView textView, Toolbar toolbar, View view2) {
        super(obj, view, i);
        this.resortImage = imageView;
        this.nameCategoryText = textView;
        this.toolbar = toolbar;
        this.dividerView = view2;
    }
}
