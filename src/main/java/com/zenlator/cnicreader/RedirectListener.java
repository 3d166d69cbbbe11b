/*
 * Same as RedirectConfirmListener except it leaves the busy flag alone: it replaces the activity's
 * taxTask with a new NtnFetchThread for the CNIC redirect lookup and starts it.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class RedirectListener implements DialogInterface.OnClickListener {
    final InfoActivity activity;

    RedirectListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.taxTask = new NtnFetchThread(activity, "https://lookup.example/redirect.php?subCnic=" + activity.cnic.getCnicNumber(), 1, true);
        activity.taxTask.start();
    }
}
