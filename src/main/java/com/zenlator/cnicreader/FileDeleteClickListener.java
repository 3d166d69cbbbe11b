/*
 * Turns a tap on a list row into a yes/no delete prompt. The row position picks the name from the
 * activity's fileNames list for the message, and the same position is handed to
 * ConfirmDeleteListener, so the list must not change while the dialog is open. Both button
 * handlers finish the activity.
 */
package com.zenlator.cnicreader;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class FileDeleteClickListener implements AdapterView.OnItemClickListener {
    final DeleteFileActivity activity;
    FileDeleteClickListener(DeleteFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage("Are you sure you want to delete the file named " + activity.fileNames.get(position) + "?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new CancelDeleteListener(this, alertDialog));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ConfirmDeleteListener(this, position, alertDialog));
        alertDialog.show();
    }
}
