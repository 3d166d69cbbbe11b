/*
 * Shows the supplied message as a long toast built from the activity's application context; it
 * must run on the UI thread.
 */
package com.zenlator.easypayas;

import android.widget.Toast;

class OtcToastRunnable implements Runnable {
    private final EasyPaisaOTCActivity activity;
    private final String message;

    OtcToastRunnable(EasyPaisaOTCActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
