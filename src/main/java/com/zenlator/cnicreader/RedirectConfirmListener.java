/*
 * Dialog button handler that marks the activity busy and starts an NtnFetchThread against the
 * redirect lookup, passing the card's CNIC number as the query value.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class RedirectConfirmListener implements DialogInterface.OnClickListener {
    final InfoActivity activity;

    RedirectConfirmListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.busy = true;
        activity.taxTask = new NtnFetchThread(activity, "https://lookup.example/redirect.php?subCnic=" + activity.cnic.getCnicNumber(), 1, true);
        activity.taxTask.start();
    }
}
