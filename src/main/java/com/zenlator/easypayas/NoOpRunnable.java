/*
 * Runnable that holds the purchase screen but does nothing when run.
 */
package com.zenlator.easypayas;

class NoOpRunnable implements Runnable {
	final PurchaseItemsActivity activity;
	NoOpRunnable(PurchaseItemsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
	}

}
