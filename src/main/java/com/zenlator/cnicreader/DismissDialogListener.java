/*
 * Neutral-button handler for the SIM fetch progress dialog; it only closes the dialog and does not
 * touch the fetch thread.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	
	final SimFetchThread fetchThread;
	final InfoActivity activity;
	
	DismissDialogListener(SimFetchThread f, InfoActivity a){
		fetchThread = f;
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

}
