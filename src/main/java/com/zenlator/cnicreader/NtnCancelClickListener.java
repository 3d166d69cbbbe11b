/*
 * Cancel-button handler for the NTN progress dialog: setting progressPending makes HtmlJsBridge
 * discard the next fetched page, and then the dialog is closed.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class NtnCancelClickListener implements DialogInterface.OnClickListener {

	final NtnFetchThread fetchThread;
	final InfoActivity activity;

	NtnCancelClickListener(NtnFetchThread f, InfoActivity a) {
		fetchThread = f;
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		InfoActivity.progressPending = true;

		fetchThread.activity.progressDialog.dismiss();
	}
}
