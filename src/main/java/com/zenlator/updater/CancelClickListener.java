package com.zenlator.updater;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;

    CancelClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.client.loader.tracker.sendEvent("Message", "Cancel",
                this.dialog.client.loader.messageData.getTitle());
        dialog.dismiss();

    }
}
