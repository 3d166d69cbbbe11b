/*
 * Receives purchase callbacks from PurchaseVerifier and calls PurchaseManager.purchased on a
 * verified purchase or on a true result. Error, confirmation and finish callbacks do nothing.
 */
package com.zenlator.cnicreader;

import com.zenlator.billing.PurchaseRecord;
import com.zenlator.easypayas.PurchaseListener;

/**
 * A verified upgrade (Google Play, or EP_PB kept by the Easy Paisa screens) removes the ads.
 */
class UpgradeListener implements PurchaseListener {

	final PurchaseManager manager;

	UpgradeListener(PurchaseManager m) {
		manager = m;
	}

	@Override
	public void onVerified(String s, PurchaseRecord purchaseDetailsObject) {
		manager.purchased();
	}

	@Override
	public void onError(int errorID, Throwable e) {
	}

	@Override
	public void onResult(Boolean result) {
		if (result) {
			manager.purchased();
		}
	}

	@Override
	public void onConfirmed() {
	}

	@Override
	public void onFinished() {
	}
}
