/*
 * Click handler that hands saving to ManualEntryActivity.saveEntry and keeps no state of its own.
 */
package com.zenlator.cnicreader;

import android.view.View;

class ManualSaveListener implements View.OnClickListener {
	
	final ManualEntryActivity activity;
	
	ManualSaveListener(ManualEntryActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		
		activity.saveEntry();
		
	}

}
