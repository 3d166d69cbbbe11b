/*
 * Runs on the UI thread when a lookup yields no records. If a cancellation is pending, it closes
 * the progress dialog and clears the shared static flag; otherwise it closes the dialog and shows
 * the no-records toast.
 */
package com.zenlator.cnicreader;

import android.util.Log;
import android.widget.Toast;

class NoRecordsRunnable implements Runnable {
    final InfoActivity activity;

    NoRecordsRunnable(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("devtag", "NO INFORMATION WALA LOG!!!");
        if (InfoActivity.progressPending) {
            activity.progressDialog.dismiss();
            InfoActivity.progressPending = false;
        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.cnicnontnrecords), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
