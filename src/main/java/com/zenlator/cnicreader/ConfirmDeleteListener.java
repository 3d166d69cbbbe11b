package com.zenlator.cnicreader;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The "Yes" answer runs removeRecord and deleteRecord for the chosen name, then resets the default
 * name if it matched.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final FileDeleteClickListener listener;
    final int position;
    final AlertDialog dialog;

    ConfirmDeleteListener(FileDeleteClickListener listener, int position,
                          AlertDialog dialog) {
        this.listener = listener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Each call gets its own open/close pair, so the loader is closed and reopened between
        // removeRecord and deleteRecord.
        listener.activity.recordLoader.open();
        listener.activity.recordLoader.removeRecord(listener.activity.fileNames.get(position));
        listener.activity.recordLoader.close();
        listener.activity.recordLoader.open();
        listener.activity.recordLoader.deleteRecord(listener.activity.fileNames.get(position));
        listener.activity.recordLoader.close();
        // The match ignores case, so a stored default differing only in capitalisation is still
        // reset to "Default".
        if (listener.activity.recordStore.getDataFileName().equalsIgnoreCase(listener.activity.fileNames.get(position))) {
            listener.activity.recordStore.setDataFileName("Default");
        }
        dialog.dismiss();
        listener.activity.finish();
    }
}
