/*
 * Runs the activity's username check off the UI thread, showing a loading dialog first and
 * dismissing it once the check returns.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SignupProgressTask extends AsyncTask<String, Void, Void> {
    private final SignupActivity activity;
    ProgressDialog progressDialog;

    SignupProgressTask(SignupActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected Void doInBackground(String... params) {
        activity.checkUserName();
        return null;
    }

    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
    }


    /**
     * Runs on the UI thread before doInBackground, so the dialog stays visible for the whole
     * check.
     */
    protected void onPreExecute() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }
}
