/*
 * Sends any click on its view to returnToSignup of the SignupSecondLevelActivity given at
 * construction; the clicked view is ignored.
 */
package com.zenlator.easypayas;

import android.view.View;

class SecondLevelBackListener implements View.OnClickListener {
    private final SignupSecondLevelActivity activity;

    SecondLevelBackListener(SignupSecondLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToSignup();
    }
}
