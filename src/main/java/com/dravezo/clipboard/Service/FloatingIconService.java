package com.dravezo.clipboard.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.dravezo.clipboard.R;
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextDialogActivity;

import app.floating.FloatingDismissListener;
import app.floating.FloatingViewManager;
import app.helpers.AppHelper;
import notification.ClipboardBubbleNotifier;

/**
 * Shows the floating icon while it runs in the foreground. A tap on the icon opens the texts
 * dialog; the icon dropped on the trash stops the service.
 */
public final class FloatingIconService extends Service implements FloatingDismissListener {
    private static final String serviceRunningKey = "key_floating_icon_running";
    // 0 and 1 are the main and the bubble notification
    private static final int notificationId = 2;
    private static FloatingViewManager floatingViewManager;

    /**
     * The manager of the icon shown, or null before the service first started.
     */
    public static FloatingViewManager getFloatingViewManager() {
        return floatingViewManager;
    }

    /**
     * The running flag: callers store it true as they start the service, which stores it false
     * when it stops.
     */
    public static String getServiceRunningKey() {
        return serviceRunningKey;
    }

    public static boolean isRunning(Context context) {
        return context.getSharedPreferences("SHARED_NAME", MODE_PRIVATE).getBoolean(serviceRunningKey, false);
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences("SHARED_NAME", MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClipboardBubbleNotifier notifier = ClipboardBubbleNotifier.Companion.getInstance(this);
        notifier.createChannel();
        startForeground(notificationId, new NotificationCompat.Builder(this, notifier.getChannelId())
                .setSmallIcon(R.drawable.ic_bubbel_notification)
                .setContentTitle(getString(R.string.myapp_name))
                .setContentText(getString(R.string.floating_icon))
                .build());
        // No window can be added without the overlay permission: ask for it and stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            AppHelper.INSTANCE.requestOverlayPermission(this);
            onAllFloatingViewsRemoved();
            return START_NOT_STICKY;
        }
        // One icon: a new start (a new size, the receiver again) replaces the one shown.
        if (floatingViewManager != null) {
            floatingViewManager.removeAllViews();
        }
        floatingViewManager = new FloatingViewManager(this, this);
        // The size in pixels and the corners as the bubble size dialog previews them
        int size = getPreferences().getInt(AppHelper.INSTANCE.getBubbleSizeKey(), 100);
        CardView bubble = new CardView(this);
        bubble.setRadius(size / 10f);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.ic_launcher);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bubble.addView(icon);
        bubble.setOnClickListener(view -> startActivity(new Intent(this, BrowseTextDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        FloatingViewManager.FloatingOptions options = new FloatingViewManager.FloatingOptions();
        options.setWidth(size);
        options.setHeight(size);
        floatingViewManager.addFloatingView(bubble, options);
        return START_STICKY;
    }

    @Override
    public void onFloatingViewReleased(boolean isFinishing, int x, int y) {
        // the icon stays where it snapped; a drop on the trash ends in onAllFloatingViewsRemoved
    }

    @Override
    public void onAllFloatingViewsRemoved() {
        getPreferences().edit().putBoolean(serviceRunningKey, false).apply();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (floatingViewManager != null) {
            floatingViewManager.removeAllViews();
            floatingViewManager = null;
        }
        super.onDestroy();
    }
}
