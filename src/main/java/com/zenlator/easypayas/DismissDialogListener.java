/*
 * Dialog button listener for the purchase screen whose click handler returns at once, acting on
 * neither the dialog nor the activity it holds.
 */
package com.zenlator.easypayas;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PurchaseItemsActivity activity;
	DismissDialogListener(PurchaseItemsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}

}
