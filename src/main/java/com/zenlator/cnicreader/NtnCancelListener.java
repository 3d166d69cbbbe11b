/*
 * Marks a cancelled NTN progress dialog through progressPending, so HtmlJsBridge drops the result
 * that arrives afterwards.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class NtnCancelListener implements DialogInterface.OnCancelListener {
	
	final NtnFetchThread fetchThread;
	final InfoActivity activity;
	
	NtnCancelListener(NtnFetchThread f, InfoActivity a){
		fetchThread = f;
		activity = a;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		InfoActivity.progressPending = true;
		
	}

}
