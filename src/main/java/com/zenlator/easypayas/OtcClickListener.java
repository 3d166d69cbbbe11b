/*
 * Forwards every click on the view it is attached to straight to the activity's button handler.
 */
package com.zenlator.easypayas;

import android.view.View;

class OtcClickListener implements View.OnClickListener {
    private final EasyPaisaOTCActivity activity;

    OtcClickListener(EasyPaisaOTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleButtonClick();
    }
}
