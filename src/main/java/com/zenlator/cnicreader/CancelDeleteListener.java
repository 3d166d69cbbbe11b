/*
 * Negative-button handler for the delete-confirmation dialog: it dismisses the dialog and finishes
 * the owning activity through the shared FileDeleteClickListener, leaving every file untouched.
 */
package com.zenlator.cnicreader;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final FileDeleteClickListener listener;
    final AlertDialog dialog;

    CancelDeleteListener(FileDeleteClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        listener.activity.finish();
    }
}
