/*
 * Click handler that closes the owning AddFileActivity, discarding whatever that screen holds.
 */
package com.zenlator.cnicreader;

import android.view.View;

class AddFileCancelListener implements View.OnClickListener{

	final AddFileActivity activity;
	
	AddFileCancelListener(AddFileActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
