/*
 * Runnable that calls the purchase screen's refreshViews on whichever thread runs it.
 */
package com.zenlator.easypayas;

class PurchaseRefreshRunnable implements Runnable {
	final PurchaseItemsActivity activity;
	PurchaseRefreshRunnable(PurchaseItemsActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		this.activity.refreshViews();
	}

}
