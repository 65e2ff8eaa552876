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
        // Launch failures are swallowed, so a failed tap shows nothing.
        try {
            // From API 34 the tile must launch through a PendingIntent; older levels take the
            // Intent directly.
            if (Build.VERSION.SDK_INT >= 34) {
                startActivityAndCollapse(PendingIntent.getActivity(this, 0, new Intent(this, BrowseTextDialogActivity.class), 335544320));
            } else {
                Intent intent = new Intent(this, BrowseTextDialogActivity.class);
                intent.setFlags(268435456);
                startActivityAndCollapse(intent);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        // The state is set each time the tile is shown; without updateTile() the change would not
        // appear.
        Tile qsTile = getQsTile();
        qsTile.setState(2);
        qsTile.updateTile();
    }
}
