/*
 * Base activity that asks for Android runtime permissions and reacts to the answer.
 * requestPermissionsWithCallback stores the grant callback and the rationale flag in fields, then
 * issues the request under code 123. onRequestPermissionsResult reads those fields back: if the
 * first result is granted it runs the callback and then onPermissionsGranted; otherwise it may
 * show an indefinite snackbar in the current language whose action opens the app's settings, then
 * calls onPermissionsDenied. Both fields are reset after every result with that code. onCreate
 * starts this flow for the notification permission, and the static bridge fills in the rationale
 * flag for callers that omit it.
 */
package com.dravezo.clipboard.UI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;
import java.util.Map;

public class PermissionActivity extends AppCompatActivity {


    /**
     * Empty companion holder created once with the class; it carries no members.
     */
    public static final Companion companion = new Companion(null);

    @NotNull
    private final Lazy<Map<String, Map<String, String>>> translations = LazyKt.lazy(LocalizedMessages.instance);

    /**
     * Whether a denial shows the snackbar; set for each request and put back to true after each
     * result.
     */
    private boolean showRationale = true;

    /**
     * Run when the pending request's first permission is granted; null means no extra action.
     * Cleared after each result.
     */
    private Function0<Unit> grantCallback;

    protected final boolean isAtLeastApi33() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Returns true for an empty argument list and returns false at the first permission not
     * granted, so for {CAMERA, RECORD_AUDIO} with only RECORD_AUDIO denied the loop stops on the
     * second name.
     */
    protected final boolean hasPermissions(@NotNull String... perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        // Runtime permissions start at API 23; below that they are granted at install time, so
        // true is returned without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w("AppPermissions", "hasPermissions: API version < M, returning true by default");
            return true;
        }
        if (NullContextMessage.instance == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        for (String permission : perms) {
            Intrinsics.checkNotNull(permission);
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected final boolean shouldShowRationale(@NotNull String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        // Returns the negation of ActivityCompat's answer, so the result is true when the platform
        // would not suggest a rationale for this permission.
        return !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    protected final void openAppSettings() {
        String packageName = getPackageName();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a package URI with the app's own name so the settings screen opens on this app's
        // details page.
        intent.setData(Uri.fromParts("package", packageName, null));
        startActivity(intent);
    }

    /**
     * Hook for subclasses, called after the snackbar step when the first result is not granted;
     * empty here.
     */
    protected void onPermissionsDenied(@NotNull String[] permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
    }

    /**
     * Hook for subclasses, called after grantCallback when the first result is granted; empty
     * here.
     */
    protected void onPermissionsGranted(@NotNull String[] permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
    }

    protected final void requestNotificationPermission() {
        // Requests POST_NOTIFICATIONS only on API 33 and up, when it is not already held and
        // shouldShowRationale returns true; passing false means a denial shows no snackbar, and no
        // grant callback is given.
        if (isAtLeastApi33() && !hasPermissions("android.permission.POST_NOTIFICATIONS") && shouldShowRationale("android.permission.POST_NOTIFICATIONS")) {
            requestPermissionsWithCallback(new String[]{"android.permission.POST_NOTIFICATIONS"}, false, null);
        }
    }

    protected final void requestPermissionsWithCallback(@NotNull String[] permissions, boolean showRationale, Function0<Unit> onGranted) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // These fields hold a single pending request, so calling again before the result arrives
        // replaces the earlier callback and flag.
        this.grantCallback = onGranted;
        this.showRationale = showRationale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Code 123 is what onRequestPermissionsResult matches. Below API 23 nothing is
            // requested, so no result comes back and onGranted is not run from here.
            requestPermissions(permissions, 123);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each creation of this activity or a subclass starts the notification check.
        requestNotificationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other code are left to the superclass alone.
        if (requestCode == 123) {
            // An empty grantResults, as when the request is interrupted, counts as denied. Only
            // index 0 is read: for {A, B} with A granted and B denied, this branch still runs the
            // callback and onPermissionsGranted with both names.
            if ((!(grantResults.length == 0)) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Function0<Unit> callback = this.grantCallback;
                if (callback != null) {
                    callback.invoke();
                }
                onPermissionsGranted(permissions);
            } else {
                if (showRationale) {
                    View contentView = findViewById(android.R.id.content);
                    // Every inner map has "text", so this check holds for whichever language map
                    // is chosen.
                    String text = currentLanguageStrings().get("text");
                    Intrinsics.checkNotNull(text);
                    // The snackbar stays until its action is used
                    Snackbar.make(contentView, text, Snackbar.LENGTH_INDEFINITE).setAction(currentLanguageStrings().get("settings"), new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public final void onClick(View view) {
                            PermissionActivity.onSettingsClicked(PermissionActivity.this, view);
                        }
                    }).show();
                }
                onPermissionsDenied(permissions);
            }
            // Resetting here makes the next request start from the defaults unless its caller sets
            // them again.
            this.showRationale = true;
            this.grantCallback = null;
        }
    }

    /**
     * Looks up by Locale.getDefault().getLanguage(): de_AT gives "de", while a language not in the
     * table, such as "sw", falls back to the English map.
     */
    private final Map<String, String> currentLanguageStrings() {
        Map<String, String> map = getTranslations().get(Locale.getDefault().getLanguage());
        if (map == null) {
            Map<String, String> fallback = getTranslations().get("en");
            Intrinsics.checkNotNull(fallback);
            map = fallback;
        }
        return map;
    }

    private final Map<String, Map<String, String>> getTranslations() {
        return translations.getValue();
    }

    /**
     * Static target of the snackbar action; opens this app's details screen.
     */
    private static final void onSettingsClicked(PermissionActivity permissionActivity, View view) {
        Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
        permissionActivity.openAppSettings();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Default-argument bridge: bit 2 of the mask means showRationale was omitted and defaults to true.
    public static void requestPermissionsWithCallbackDefault(PermissionActivity permissionActivity, String[] permissions, boolean showRationale, Function0 onGranted, int defaultsMask, Object marker) {
        // A non-null marker signals a super call with default arguments, which this bridge
        // rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestPermission");
        }
        if ((defaultsMask & 2) != 0) {
            showRationale = true;
        }
        // With mask 0 the given showRationale is kept; with mask 2, a passed false becomes true
        // before forwarding.
        permissionActivity.requestPermissionsWithCallback(permissions, showRationale, onGranted);
    }
}
