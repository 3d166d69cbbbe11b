package com.zenlator.easypayas;

import android.view.View;

class AddAccountClickListener2 implements View.OnClickListener {
    private final AddAccountActivity activity;

    AddAccountClickListener2(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
