/*
 * Submit handler for manual entry: it rejects a number already in the activity's entered list, and
 * otherwise opens InfoActivity marked as coming from manual entry.
 */
package com.zenlator.cnicreader;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ManualSubmitListener implements View.OnClickListener{
	
	final ManualEntryActivity activity;
	
	ManualSubmitListener(ManualEntryActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		
		// The check uses the raw typed text, with no trimming.
		if(activity.enteredCnics.contains(activity.cnicInput.getText().toString())){
			Toast.makeText(activity, activity.getResources().getString(R.string.enteredcnicalreadystore), Toast.LENGTH_LONG).show();
		} else {
			
		// InfoActivity receives the typed text under "cnic" and the flag "frommanual" set to true.
		Intent intent = new Intent(activity, InfoActivity.class);
		intent.putExtra("frommanual", true);
		intent.putExtra("cnic", activity.cnicInput.getText().toString());
		activity.startActivity(intent);
		
		}
		
		
	}

}
