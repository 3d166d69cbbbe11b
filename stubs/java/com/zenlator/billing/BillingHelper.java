// Stand-in for the Google Play billing service: no Play Store is reachable here, so nothing is
// ever purchased and a purchase is answered with a billing error.
package com.zenlator.billing;

import android.app.Activity;

public class BillingHelper {
    /** Google Play's BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final BillingHandler handler;

    public BillingHelper(Activity activity, String licenseKey, BillingHandler handler) {
        this.handler = handler;
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        handler.onBillingError(BILLING_UNAVAILABLE, null);
        return false;
    }
}
