/*
 * Forwards the existing-account button's click to AddAccountActivity.submit, which checks for a
 * kept account first.
 */
package com.zenlator.easypayas;

import android.view.View;

class ExistingAccountClickListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    ExistingAccountClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
