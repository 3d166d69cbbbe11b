/*
 * Sends every click on its view to the activity's password validation.
 */
package com.zenlator.easypayas;

import android.view.View;

class SecondLevelSubmitListener implements View.OnClickListener {
    private final SignupSecondLevelActivity activity;

    SecondLevelSubmitListener(SignupSecondLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePasswords();
    }
}
