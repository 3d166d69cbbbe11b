/*
 * Shows the verifier's choice dialog; the check task posts it for PK users who have the store.
 */
package com.zenlator.easypayas;

class PurchaseDialogRunnable implements Runnable {
    private final PurchaseCheckTask task;

    PurchaseDialogRunnable(PurchaseCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.showPurchaseDialog(task.owner.activity);
    }
}
