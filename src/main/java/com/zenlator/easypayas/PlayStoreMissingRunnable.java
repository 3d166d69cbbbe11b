/*
 * Tells the user by long toast that the Play Store is absent; the purchase check posts it to the
 * UI thread for non-PK countries.
 */
package com.zenlator.easypayas;

import android.widget.Toast;

class PlayStoreMissingRunnable implements Runnable {
    private final PurchaseCheckTask task;

    PlayStoreMissingRunnable(PurchaseCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.owner.activity.getApplicationContext(), "Play Store not Installed.", Toast.LENGTH_LONG).show();
    }
}
