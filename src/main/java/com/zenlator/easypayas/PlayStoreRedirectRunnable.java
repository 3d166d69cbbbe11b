/*
 * Starts a billing purchase for the task's configured suffix; the check task posts it when the
 * store exists outside PK.
 */
package com.zenlator.easypayas;

class PlayStoreRedirectRunnable implements Runnable {
    private final PurchaseCheckTask task;

    PlayStoreRedirectRunnable(PurchaseCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.billingChecker.purchase(task.owner.activity, task.suffix);
    }
}
