/*
 * Wraps PurchaseVerifier for the removeads product, with UpgradeListener reporting verified
 * purchases back to purchased(). checkPurchase starts a purchase only when the verifier reports
 * the product as not owned. purchased records the upgrade in settings and, if the offer replaced a
 * scan, starts that scan.
 */
package com.zenlator.cnicreader;

import android.app.Activity;

import com.zenlator.easypayas.PurchaseListener;
import com.zenlator.easypayas.PurchaseVerifier;

/**
 * The remove-ads upgrade: checks whether it is bought, or starts buying it (Google Play, or
 * Easy Paisa in Pakistan).
 */
public class PurchaseManager {

	static final String PRODUCT = "removeads";

	/** Set when the upgrade was offered in place of a scan; scanning goes on once bought. */
	static boolean pendingScan;

	final Activity activity;
	final PurchaseVerifier verifier;

	PurchaseManager(Activity a) {
		activity = a;
		verifier = new PurchaseVerifier(a.getString(R.string.app_name), PRODUCT, a,
				new UpgradeListener(this), true);
	}

	void checkPurchase() {
		// The same product id is used for both the check and the purchase.
		if (!verifier.checkPurchase(PRODUCT, "Remove Ads")) {
			verifier.startPurchase(PRODUCT, "Remove Ads", "Remove Ads",
					"Buy the upgrade to remove the ads.");
		}
	}

	void purchased() {
		new AppSettings(activity).setRemoveAds(true);
		// The cast requires the activity to be MainMenu whenever pendingScan is set.
		if (pendingScan) {
			((MainMenu) activity).startScanning();
		}
	}
}
