// Stand-in for the Google Play billing library's handler interface: the calls its BillingHelper makes back.
package com.zenlator.billing;

public interface BillingHandler {
    void onPurchasesRestored();

    void onBillingReady();

    void onBillingError(int errorCode, Throwable error);

    void onProductPurchased(String productId, PurchaseRecord details);
}
