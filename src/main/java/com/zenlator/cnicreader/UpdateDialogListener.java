/*
 * Update-button handler that marks the activity busy, so the result shows a toast. It then
 * replaces taxTask with a new NtnFetchThread, built here on the UI thread, and starts it.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class UpdateDialogListener implements DialogInterface.OnClickListener{
	
	final NtnResultDialog parent;
	
	UpdateDialogListener(NtnResultDialog p){
		parent = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.busy = true;

		parent.activity.taxTask = new NtnFetchThread(parent.activity, "https://lookup.example/redirect.php?subCnic=" + parent.activity.cnic.getCnicNumber(), 1, true);

		parent.activity.taxTask.start();
		
	}

}
