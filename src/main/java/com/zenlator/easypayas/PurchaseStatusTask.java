/*
 * Checks the purchase status on a worker thread and acts on the answer on the UI thread. The
 * result of checkPurchaseStatus is stored in succeeded. onPostExecute then dismisses the dialog
 * and either starts a PurchaseRefreshTask or finishes the activity.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class PurchaseStatusTask extends AsyncTask<String, Void, Void> {
	final PurchaseItemsActivity activity;
	ProgressDialog progressDialog;
	/**
	 * Written in doInBackground and read in onPostExecute. AsyncTask makes the worker thread's
	 * writes visible to onPostExecute.
	 */
	Boolean succeeded = false;

	PurchaseStatusTask(PurchaseItemsActivity activity){
		this.activity = activity;
		this.progressDialog = new ProgressDialog(this.activity);
	}
	
	
	@Override
	protected Void doInBackground(String... params) {
		
		succeeded = activity.checkPurchaseStatus();

		return null;
	}

	@Override
	protected void onPostExecute(Void success) {
		progressDialog.dismiss();
		
		// A false result reloads the purchase data behind a new dialog, while true closes the
		// purchase screen.
		if (!succeeded)
			new PurchaseRefreshTask(this.activity).execute();
		else
			activity.finish();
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
