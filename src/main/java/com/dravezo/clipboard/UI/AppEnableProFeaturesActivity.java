/*
 * Builds an onboarding flow of info slides that send the user to the system settings the app needs
 * in order to keep running. onCreate adds a battery-saver slide only on MIUI, an
 * overlay-permission slide from API 23 and an auto-start slide when AutoStartHelper reports
 * support, all only above Lollipop. MIUI is detected by reading the ro.miui.ui.version.name
 * property through getprop. Each slide button goes through a static helper to the matching
 * settings launcher, which catches launch errors.
 */
package com.dravezo.clipboard.UI;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dravezo.clipboard.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import autostart.AutoStartHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import markers.ActivityMarker;
import onboarding.OnboardingActivity;
import slides.InfoSlide;

public final class AppEnableProFeaturesActivity extends OnboardingActivity implements ActivityMarker {

    private final int optionOne = 1;
    private final int optionTwo = 2;
    private final int optionThree = 3;
    private final int defaultOption = 1;

    /**
     * Computes the manufacturer check on first access and caches the result for later reads.
     */
    private final Lazy xiaomiCheck = LazyKt.lazy(IsXiaomiDevice.INSTANCE);

    public final boolean isMiuiRom() {
        String value = this.getSystemProperty("ro.miui.ui.version.name");
        // A missing or unreadable property gives null, and an empty or whitespace-only one counts
        // as blank, so both mean not MIUI.
        return value != null && !StringsKt.isBlank(value);
    }

    // Opens the MIUI battery saver settings of this app
    private final void openHiddenAppsConfig() {
        // Targets the MIUI power keeper screen by explicit component and passes this package's
        // name and label; any failure, such as that app being absent, is caught and dropped
        // without a toast.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            intent.putExtra("package_name", this.getPackageName());
            intent.putExtra("package_label", this.getText(R.string.myapp_name));
            this.startActivity(intent);
        } catch (Exception e) {
        }

    }

    // Reads a system property through the getprop command, null if it can't be read
    private final String getSystemProperty(String propName) {
        BufferedReader input = null;
        String line;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line of getprop output is used; a process that prints nothing gives
            // null.
            line = input.readLine();
            input.close();
            process.destroy();
        } catch (IOException e) {
            // An IOException from starting the process or reading its output yields null after the
            // reader is closed, while any other throwable is rethrown after the same cleanup.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable e) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw e;
        }
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    private static final void onBatterySaverClick(AppEnableProFeaturesActivity activity, View view) {
        activity.openHiddenAppsConfig();
    }

    private static final void onOverlayClick(AppEnableProFeaturesActivity activity, View view) {
        activity.openPermissionEditor();
    }

    private static final void onAutoStartClick(AppEnableProFeaturesActivity activity, View view) {
        AutoStartHelper.Companion.getInstance().openAutoStartSettings(activity);
    }

    private final void openPermissionEditor() {
        try {
            Intent intent;
            // On MIUI the request goes to its own security center permission editor, with the
            // package name as an extra. Elsewhere the standard overlay settings screen is opened
            // for this package through a package: URI. A failed launch in either case shows the
            // error toast.
            if (this.isMiuiRom()) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", this.getPackageName());
            } else {
                intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
            }

            this.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_not_spicfical, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides are only added above Lollipop, so on older devices the flow gets none.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (this.isMiuiRom()) {
                this.addSlide(new InfoSlide.Builder().title(R.string.battery_saver).description(R.string.regect_background_processor).background(R.color.my_background).backgroundDark(R.color.my_background).canGoBackward(false).buttonClickListener(view -> onBatterySaverClick(this, view)).buttonLabel(R.string.setting).build());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.addSlide(new InfoSlide.Builder().title(R.string.show_over_app).description(R.string.please_enbale_show_over_app_xioami).background(R.color.my_background).backgroundDark(R.color.my_background).canGoBackward(false).buttonClickListener(view -> onOverlayClick(this, view)).buttonLabel(R.string.setting).build());
            }

            if (AutoStartHelper.Companion.getInstance().isAutoStartAvailable(this)) {
                this.addSlide(new InfoSlide.Builder().title(R.string.auto_start).description(R.string.please_enbale_auto_start).background(R.color.my_background).backgroundDark(R.color.my_background).canGoBackward(false).buttonClickListener(view -> onAutoStartClick(this, view)).buttonLabel(R.string.setting).build());
            }
        }

    }
}
