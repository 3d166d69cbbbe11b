/*
 * Calls the activity's refreshPurchase on a worker thread. A non-cancelable "Loading..." dialog is
 * shown from onPreExecute until onPostExecute dismisses it. PurchaseStatusTask starts one of these
 * when a status check does not succeed.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class PurchaseRefreshTask extends AsyncTask<String, Void, Void> {
	final PurchaseItemsActivity activity;
	ProgressDialog progressDialog;
	
	PurchaseRefreshTask(PurchaseItemsActivity activity){
		this.activity = activity;
		this.progressDialog = new ProgressDialog(this.activity);
	}
	
	
	@Override
	protected Void doInBackground(String... params) {
		
		// This is off the UI thread, so any view update made by refreshPurchase has to be posted
		// to the UI thread.
		activity.refreshPurchase();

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
