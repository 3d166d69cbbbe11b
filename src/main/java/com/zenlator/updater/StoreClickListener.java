/*
 * Opens the store's details page for the app's own package when a dialog button is pressed; which
 * button was pressed is ignored.
 */
package com.zenlator.updater;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class StoreClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker checker;

    StoreClickListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + checker.context.getPackageName()));
        // Needed because checker.context need not be an Activity, and a non-Activity context can
        // only start activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        checker.context.startActivity(intent);
    }
}
