/*
 * Holds final references to every view of the settings screen, grouped by type: an app bar, three
 * leading text views, six LinearLayouts, five Switches, fourteen more text views and a toolbar.
 * SettingsActivityBinding finds the views and supplies them through the one constructor, and
 * nothing here reassigns them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SettingsBindingBase extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final TextView closeAppText;

    public final TextView howToUseText;

    public final TextView inAppPurchasingText;

    public final LinearLayout chooseJobLayout;

    /**
     * This layout, typeOpBackText and typeOpDecBackText form a group; in SettingsActivityBinding
     * they are slots 15, 17 and 16. The home and menu groups follow the same pattern at slots 18
     * to 20 and 21 to 23.
     */
    public final LinearLayout typeOpBackLayout;

    public final LinearLayout typeOpHomeLayout;

    public final LinearLayout typeOpMenuLayout;

    public final LinearLayout accessibilityWarningLayout;

    public final LinearLayout applyProOpWarningLayout;

    /**
     * The five switches are android.widget.Switch, so the views in these slots must be that class
     * or a subclass for the casts to succeed.
     */
    public final Switch accessibilitySwitch;

    public final Switch autoHideBubbleSwitch;

    public final Switch bubbleSwitch;

    public final Switch bubbleTypeSwitch;

    public final Switch notificationSwitch;

    public final TextView aboutAppText;

    public final TextView autoHideAfterText;

    public final TextView backupText;

    public final TextView myAppText;

    public final TextView rateAppText;

    public final TextView restoreText;

    public final TextView shareAppText;

    public final TextView bubbleIconSizeText;

    public final TextView typeOpBackText;

    public final TextView typeOpDecBackText;

    public final TextView typeOpDecHomeText;

    public final TextView typeOpDecMenuText;

    public final TextView typeOpHomeText;

    public final TextView typeOpMenuText;

    public final Toolbar toolbar;

    /**
     * The first ten view parameters have generic positional names, so their meaning comes from the
     * assignment order below, such as textView to closeAppText and linearLayout5 to
     * accessibilityWarningLayout. The later parameters share their field names. obj, view and i go
     * to ViewDataBinding unchanged.
     */
    protected SettingsBindingBase(Object obj, View view, int i, AppBarLayout appBarLayout, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, Switch accessibilitySwitch, Switch autoHideBubbleSwitch, Switch bubbleSwitch, Switch bubbleTypeSwitch, Switch notificationSwitch, TextView aboutAppText, TextView autoHideAfterText, TextView backupText, TextView myAppText, TextView rateAppText, TextView restoreText, TextView shareAppText, TextView bubbleIconSizeText, TextView typeOpBackText, TextView typeOpDecBackText, TextView typeOpDecHomeText, TextView typeOpDecMenuText, TextView typeOpHomeText, TextView typeOpMenuText, Toolbar toolbar) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.closeAppText = textView;
        this.howToUseText = textView2;
        this.inAppPurchasingText = textView3;
        this.chooseJobLayout = linearLayout;
        this.typeOpBackLayout = linearLayout2;
        this.typeOpHomeLayout = linearLayout3;
        this.typeOpMenuLayout = linearLayout4;
        this.accessibilityWarningLayout = linearLayout5;
        this.applyProOpWarningLayout = linearLayout6;
        this.accessibilitySwitch = accessibilitySwitch;
        this.autoHideBubbleSwitch = autoHideBubbleSwitch;
        this.bubbleSwitch = bubbleSwitch;
        this.bubbleTypeSwitch = bubbleTypeSwitch;
        this.notificationSwitch = notificationSwitch;
        this.aboutAppText = aboutAppText;
        this.autoHideAfterText = autoHideAfterText;
        this.backupText = backupText;
        this.myAppText = myAppText;
        this.rateAppText = rateAppText;
        this.restoreText = restoreText;
        this.shareAppText = shareAppText;
        this.bubbleIconSizeText = bubbleIconSizeText;
        this.typeOpBackText = typeOpBackText;
        this.typeOpDecBackText = typeOpDecBackText;
        this.typeOpDecHomeText = typeOpDecHomeText;
        this.typeOpDecMenuText = typeOpDecMenuText;
        this.typeOpHomeText = typeOpHomeText;
        this.typeOpMenuText = typeOpMenuText;
        this.toolbar = toolbar;
    }
}
