/*
 * Callbacks through which the verifier reports cached results, restores, billing readiness, errors
 * and verified purchases to the app.
 */
package com.zenlator.easypayas;

import com.zenlator.billing.PurchaseRecord;

public interface PurchaseListener {
    void onVerified(String s, PurchaseRecord purchaseDetailsObject);
    void onError(int errorID,Throwable e);
    void onResult(Boolean result);
    void onConfirmed();
    void onFinished();
}
