/*
 * Holds typed references to eight ImageViews, two RelativeLayouts and an AppBarLayout from one
 * inflated layout, so callers reach them through fields instead of looking them up. A subclass
 * finds the views and passes them to the protected constructor. The constructor first gives the
 * root view and the observed-field count to ViewDataBinding, then stores each view once in a
 * public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AboutBinding extends ViewDataBinding {

    public final ImageView facebookIcon;

    public final ImageView telegramAppIcon;

    public final ImageView developerTelegramIcon;

    public final ImageView twitterAppIcon;

    public final ImageView developerTwitterIcon;

    public final ImageView appIcon;

    public final ImageView devsImage;

    public final ImageView googlePlayImage;

    public final RelativeLayout aboutMeLayout;

    public final RelativeLayout ourAppsLayout;

    public final AppBarLayout toolBar;

    /**
     * Arguments are matched by position, and eight of them share the ImageView type. A subclass
     * that swaps two of them still compiles but fills the wrong field, so its argument order must
     * follow this list exactly.
     */
    protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView facebookIcon
        , ImageView telegramAppIcon
        , ImageView developerTelegramIcon
        , ImageView twitterAppIcon
        , ImageView developerTwitterIcon
        , ImageView appIcon
        , ImageView devsImage
        , ImageView googlePlayImage
        , RelativeLayout aboutMeLayout
        , RelativeLayout ourAppsLayout
        , AppBarLayout toolBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.facebookIcon = facebookIcon;
        this.telegramAppIcon = telegramAppIcon;
        this.developerTelegramIcon = developerTelegramIcon;
        this.twitterAppIcon = twitterAppIcon;
        this.developerTwitterIcon = developerTwitterIcon;
        this.appIcon = appIcon;
        this.devsImage = devsImage;
        this.googlePlayImage = googlePlayImage;
        this.aboutMeLayout = aboutMeLayout;
        this.ourAppsLayout = ourAppsLayout;
        this.toolBar = toolBar;
    }

}
