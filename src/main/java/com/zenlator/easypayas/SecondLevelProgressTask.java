/*
 * Creates the user account through the activity off the UI thread, showing a loading dialog before
 * and dismissing it afterwards.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SecondLevelProgressTask extends AsyncTask<String, Void, Void> {
    private final SignupSecondLevelActivity activity;
    ProgressDialog progressDialog;

    SecondLevelProgressTask(SignupSecondLevelActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected Void doInBackground(String... params) {
        activity.createUser();
        return null;
    }

    protected void onPostExecute(Void result) {
        // Runs on the UI thread once createUser returns; doInBackground passes no result back, so
        // the dialog is simply closed.
        progressDialog.dismiss();
    }


    protected void onPreExecute() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }
}
