package com.zenlator.cnicreader;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The "Yes" answer runs removeDataFile and deleteDataFileRecords for the chosen name, then resets the default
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
        // removeDataFile and deleteDataFileRecords.
        listener.activity.database.open();
        listener.activity.database.removeDataFile(listener.activity.fileNames.get(position));
        listener.activity.database.close();
        listener.activity.database.open();
        listener.activity.database.deleteDataFileRecords(listener.activity.fileNames.get(position));
        listener.activity.database.close();
        // The match ignores case, so a stored default differing only in capitalisation is still
        // reset to "Default".
        if (listener.activity.settings.getDataFileName().equalsIgnoreCase(listener.activity.fileNames.get(position))) {
            listener.activity.settings.setDataFileName("Default");
        }
        dialog.dismiss();
        listener.activity.finish();
    }
}
