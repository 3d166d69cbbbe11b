/*
 * Starts a new request task on each run, since an AsyncTask instance can execute only once.
 */
package com.zenlator.easypayas;

class OtcLoadRunnable implements Runnable {
    private final EasyPaisaOTCActivity activity;

    OtcLoadRunnable(EasyPaisaOTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new OtcRequestTask(activity).execute();
    }
}
