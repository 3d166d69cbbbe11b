/*
 * Saves the activity's username under PDU and its password, passed through the activity's
 * encodeBase64, under PDP in the session store.
 */
package com.zenlator.easypayas;

class SecondLevelSaveRunnable implements Runnable {
    private final SignupSecondLevelActivity activity;

    SecondLevelSaveRunnable(SignupSecondLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.session.putValue("PDU", activity.username);
        activity.session.putValue("PDP", activity.encodeBase64(activity.password));
    }
}
