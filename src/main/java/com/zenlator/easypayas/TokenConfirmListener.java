/*
 * Dialog button listener that reads a token from an EditText and, when its length fits, stores it
 * on the purchase screen and starts PurchaseFetchTask.
 */
package com.zenlator.easypayas;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

class TokenConfirmListener implements DialogInterface.OnClickListener {
	final EditText input;
	final PurchaseItemsActivity activity;
	TokenConfirmListener(PurchaseItemsActivity activity,EditText input){
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Editable tID = this.input.getText();
		// Only lengths 11 to 14 are accepted. A 10-character entry is ignored with no message,
		// while 12 characters start the fetch. tokenId is set before execute, so it is in place
		// when the task's background work runs.
		if (tID.toString().length() > 10 && tID.toString().length() < 15 ){
			this.activity.tokenId = tID.toString();
			new PurchaseFetchTask(this.activity).execute();
		}
	}

}
