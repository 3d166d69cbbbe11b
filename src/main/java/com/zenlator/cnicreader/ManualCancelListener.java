/*
 * Click handler that closes ManualEntryActivity without saving or submitting anything.
 */
package com.zenlator.cnicreader;

import android.view.View;

class ManualCancelListener implements View.OnClickListener{
	
	final ManualEntryActivity activity;
	
	ManualCancelListener(ManualEntryActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
