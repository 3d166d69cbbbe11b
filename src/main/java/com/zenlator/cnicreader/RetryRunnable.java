/*
 * Retry step for a failed page parse: unless a cancellation is pending, it shows the current
 * parseFailures count in the progress message and reloads taxUrl; a pending cancellation just
 * closes the dialog.
 */
package com.zenlator.cnicreader;

class RetryRunnable implements Runnable {
    final InfoActivity activity;

    RetryRunnable(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (InfoActivity.progressPending) {
            activity.progressDialog.dismiss();
            InfoActivity.progressPending = false;
        } else {
            activity.progressDialog.setMessage("Trying again (" + activity.parseFailures
                    + ")... Please wait! \n Click anywhere to cancel");
            activity.mWeb.loadUrl(activity.taxUrl);
        }
    }
}
