/*
 * Sends every click on its view to the activity's form validation, which runs on the UI thread.
 */
package com.zenlator.easypayas;

import android.view.View;

class SignupClickListener implements View.OnClickListener {
    private final SignupActivity activity;

    SignupClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateForm();
    }
}
