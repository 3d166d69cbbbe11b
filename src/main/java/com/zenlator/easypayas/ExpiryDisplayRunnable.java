/*
 * Fills the expiry text view with a localized label and the value stored for the activity's
 * purchase; it touches views, so it must run on the UI thread.
 */
package com.zenlator.easypayas;

import android.widget.TextView;

class ExpiryDisplayRunnable implements Runnable {
    private final EasyPaisaOTCActivity activity;

    ExpiryDisplayRunnable(EasyPaisaOTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView expiryText = (TextView) activity.findViewById(ViewIds.expiryDateDetails);
        expiryText.setText(activity.getString(StringResources.ExpiryDate) + " " + activity.session.getValue(activity.purchaseId + "_PDEDE") + ".");
    }
}
