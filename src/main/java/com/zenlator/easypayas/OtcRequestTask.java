/*
 * Runs the token request off the UI thread, between a progress dialog shown in onPreExecute and
 * dismissed in onPostExecute. doInBackground posts the account and purchase to APICall/GetToken,
 * keeps the returned token and expiry in the activity's session, and posts either the expiry
 * display or a toast with the reply's details to the UI thread. onPostExecute then fills the token
 * view from the session.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Gets the purchase's over-the-counter token and its expiry date from the store and keeps them
 * as &lt;id&gt;_PDTK and &lt;id&gt;_PDEDE.
 */
class OtcRequestTask extends AsyncTask<String, Void, Void> {
    private final EasyPaisaOTCActivity activity;
    ProgressDialog progressDialog;

    OtcRequestTask(EasyPaisaOTCActivity activity) {
        this.activity = activity;
        // The dialog is built with the task, so it already exists when onPreExecute shows it and
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            String result = ApiClient.postData(PurchaseItemsActivity.accountPairs(activity.session, activity.purchaseId),
                    activity.getString(StringResources.app_url) + "APICall/GetToken");

            JSONObject jObj = new JSONObject(result);
            String status = (String) jObj.opt("status");
            if (status.equals("Success")) {
                JSONObject details = jObj.getJSONObject("details");
                activity.session.putValue(activity.purchaseId + "_PDTK", details.getString("token"));
                activity.session.putValue(activity.purchaseId + "_PDEDE", details.getString("expiry"));
                activity.runOnUiThread(new ExpiryDisplayRunnable(activity));
            } else {
                activity.runOnUiThread(new OtcToastRunnable(activity, (String) jObj.opt("details")));
            }
        } catch (Exception e) {
            // A failed call or unreadable JSON is only printed; onPostExecute still runs and shows
            // whatever token the session held before.
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        TextView tokenText = (TextView) activity.findViewById(ViewIds.tokenNumber);
        tokenText.setText(activity.session.getValue(activity.purchaseId + "_PDTK"));
    }


    protected void onPreExecute() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }
}
