/*
 * Quick Settings tile that opens BrowseTextDialogActivity and collapses the panel, with the same
 * Android 14 split between a PendingIntent and a NEW_TASK Intent as AddTextTileService. Launch
 * failures are swallowed.
 */
package com.dravezo.clipboard.Service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextDialogActivity;

public final class BrowserTextTileService extends TileService {
    @Override
    public void onClick() {
        super.onClick();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(PendingIntent.getActivity(this, 0, new Intent(this, BrowseTextDialogActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                Intent intent = new Intent(this, BrowseTextDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityAndCollapse(intent);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        // Marks the tile active each time the panel starts listening. Unlike AddTextTileService,
        // nothing is set in onTileAdded.
        Tile qsTile = getQsTile();
        qsTile.setState(Tile.STATE_ACTIVE);
        qsTile.updateTile();
    }
}
