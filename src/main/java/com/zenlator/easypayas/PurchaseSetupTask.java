/*
 * Calls the activity's setupPurchase on a worker thread behind a modal "Loading..." dialog that
 * onPreExecute shows and onPostExecute dismisses. setCancelable(false) stops the back key from
 * closing the dialog, so the screen stays blocked until setupPurchase returns.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class PurchaseSetupTask extends AsyncTask<String, Void, Void> {
	final PurchaseItemsActivity activity;
	ProgressDialog progressDialog ;
	PurchaseSetupTask(PurchaseItemsActivity activity){
		this.activity = activity;
		this.progressDialog  = new ProgressDialog(this.activity);
	}

	@Override
	protected Void doInBackground(String... params) {
    	activity.setupPurchase();
		
		return null;
	}

	@Override
	protected void onPostExecute(Void success) {
    	progressDialog.dismiss();
	}

	@Override
	protected void onProgressUpdate(Void... p) {
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading...");
        progressDialog.show();
	}
	

	

}
