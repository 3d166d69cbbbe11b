/*
 * Limits version checks to one per refreshIntervalMs, using a timestamp kept in MessagePrefs.
 * checkForUpdate starts VersionFetchTask, which calls handleVersion on the UI thread only when a
 * number was read. The timestamp therefore moves only after a successful fetch, and a failed fetch
 * is retried on the next call.
 */
package com.zenlator.updater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * asks the publisher for the current version and offers the store page when it is newer.
 */

public class UpdateChecker {
    final Context context;
    final MessagePrefs prefs;
    /**
     * 12*60*60*1000 = 43,200,000 ms, well inside int range.
     */
    long refreshIntervalMs = 12 * 60 * 60 * 1000; //12 hours

    public UpdateChecker(Context context) {
        this.context = context;
        prefs = new MessagePrefs(context);
    }

    public void checkForUpdate() {
        if (System.currentTimeMillis() < prefs.getUpdateCheckedTs() + refreshIntervalMs) return;
        new VersionFetchTask(this).execute("http://publisher.example/a/version/" + context.getPackageName() + ".txt");
    }

    void handleVersion(int currentVersion) {
        prefs.setUpdateCheckedTs(System.currentTimeMillis());
        // Stays 0 if the package is not found, so any positive fetched version then offers the
        // update.
        int installedVersion = 0;
        try {
            installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Example: fetched 5 with 5 installed returns here; fetched 6 shows the dialog.
        if (currentVersion <= installedVersion) return;

        new AlertDialog.Builder(context)
                .setTitle(ResourceIds.UpdateTitle)
                .setMessage(ResourceIds.UpdateMessage)
                .setPositiveButton(ResourceIds.UpdateBtn, new StoreClickListener(this))
                .setNegativeButton(ResourceIds.UpdateNegativeBtn, null)
                .show();
    }
}
