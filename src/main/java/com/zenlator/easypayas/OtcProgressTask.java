/*
 * Runs the activity's background request off the UI thread behind a loading dialog, then dismisses
 * the dialog and marks the request finished.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class OtcProgressTask extends AsyncTask<String, Void, Void> {
    private final EasyPaisaOTCActivity activity;
    ProgressDialog progressDialog;

    OtcProgressTask(EasyPaisaOTCActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected Void doInBackground(String... params) {
        activity.runBackgroundRequest();
        return null;
    }

    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        // Set on the UI thread after the request returns, so the activity can tell the background
        // call has completed.
        activity.requestFinished = true;
    }


    protected void onPreExecute() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }
}
