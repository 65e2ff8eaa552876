package com.dravezo.clipboard.Service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity;

public final class AddTextTileService extends TileService {
    @Override
    public void onClick() {
        super.onClick();
        // Launch failures are swallowed, so a failed tap shows nothing.
        try {
            // From API 34 the tile must launch through a PendingIntent; older levels take the
            // Intent directly, with a flag set on it.
            if (Build.VERSION.SDK_INT >= 34) {
                startActivityAndCollapse(PendingIntent.getActivity(this, 0, new Intent(this, WorkingWithCopingCategoryActivity.class), 335544320));
            } else {
                Intent intent = new Intent(this, WorkingWithCopingCategoryActivity.class);
                intent.setFlags(268435456);
                startActivityAndCollapse(intent);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        // The state is reapplied each time the tile becomes visible, and updateTile() is what
        // makes the change appear.
        getQsTile().setState(2);
        getQsTile().updateTile();
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        getQsTile().setState(2);
        getQsTile().updateTile();
    }
}
