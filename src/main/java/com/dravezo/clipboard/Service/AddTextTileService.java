/*
 * Quick Settings tile that shows as active when added or listened to, and when tapped opens
 * WorkingWithCopingCategoryActivity and collapses the panel. On Android 14 and later the launch
 * goes through an immutable PendingIntent, because the Intent overload of startActivityAndCollapse
 * is not supported there for apps targeting that level. Older versions pass a plain Intent with
 * FLAG_ACTIVITY_NEW_TASK, since a service has no task of its own.
 */
package com.dravezo.clipboard.Service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity;

public final class AddTextTileService extends TileService {
    @Override
    public void onClick() {
        super.onClick();
        // Any launch failure is swallowed, so a tap can silently do nothing.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(PendingIntent.getActivity(this, 0, new Intent(this, WorkingWithCopingCategoryActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                Intent intent = new Intent(this, WorkingWithCopingCategoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityAndCollapse(intent);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }
}
