/*
 * Starts an NTN lookup. The constructor builds and shows the activity's progress dialog, so it
 * must run on the UI thread. run then asks the activity to begin the tax lookup for the record's
 * number.
 */
package com.zenlator.cnicreader;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class NtnFetchThread extends Thread {

	final InfoActivity activity;
	String url;

	public NtnFetchThread(InfoActivity a, String u, int x, boolean b) {
		activity = a;
		url = u.trim();


		activity.progressDialog = new ProgressDialog(a);
		activity.progressDialog.setMessage("Fetching NTN details... Please wait! \n");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				"Cancel", new NtnCancelClickListener(this, activity));
		activity.progressDialog
		.setOnCancelListener(new NtnCancelListener(this, activity));

		activity.progressDialog.show();

		// These are reset before each lookup so that earlier parse failures or a leftover
		// follow-up flag do not steer HtmlJsBridge.
		activity.parseFailures = 0;
		activity.ntnRequestPending = false;
	}

	@Override
	public void run() {

		activity.startTaxLookup(activity.cnic.getCnicNumber());
	}
}
