/*
 * Click listener that forwards any click on its view to the purchase screen's
 * onPurchaseItemsClick, ignoring which view was clicked.
 */
package com.zenlator.easypayas;

import android.view.View;

class PurchaseItemsClickListener implements View.OnClickListener {
	final PurchaseItemsActivity activity;
	PurchaseItemsClickListener(PurchaseItemsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.onPurchaseItemsClick();
	}

}
