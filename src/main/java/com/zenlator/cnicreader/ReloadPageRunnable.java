/*
 * Reloads the activity's taxUrl in the WebView on the UI thread, or, when a cancellation is
 * pending, only dismisses the progress dialog and clears the flag.
 */
package com.zenlator.cnicreader;

class ReloadPageRunnable implements Runnable {
    final InfoActivity activity;

    ReloadPageRunnable(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (InfoActivity.progressPending) {
            activity.progressDialog.dismiss();
            InfoActivity.progressPending = false;
        } else {
            activity.mWeb.loadUrl(activity.taxUrl);
        }
    }
}
