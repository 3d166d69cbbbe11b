/*
 * Runs the activity's fetchPurchase on a worker thread behind a non-cancelable "Loading..."
 * dialog. onPreExecute shows the dialog on the UI thread before doInBackground starts, and
 * onPostExecute dismisses it once the call returns.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class PurchaseFetchTask extends AsyncTask<String, Void, Void> {
	final PurchaseItemsActivity activity;
	ProgressDialog progressDialog;
	
	PurchaseFetchTask(PurchaseItemsActivity activity){
		this.activity = activity;
		// The dialog is built once per task. An AsyncTask can be executed only once, so each fetch
		// needs a new instance.
		this.progressDialog = new ProgressDialog(this.activity);
	}
	
	
	@Override
	protected Void doInBackground(String... params) {
		
		// This runs on a worker thread, so any view change made by fetchPurchase has to be posted
		// to the UI thread.
		activity.fetchPurchase();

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
