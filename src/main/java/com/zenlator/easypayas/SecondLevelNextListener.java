package com.zenlator.easypayas;

import android.view.View;

class SecondLevelNextListener implements View.OnClickListener {
    private final SignupSecondLevelActivity activity;

    SecondLevelNextListener(SignupSecondLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToSignup();
    }
}
