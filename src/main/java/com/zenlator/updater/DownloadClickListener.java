package com.zenlator.updater;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;

    DownloadClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.client.loader.tracker.sendEvent("Message",
                "Download",
                this.dialog.client.loader.messageData.getTitle());

        Uri uri = Uri.parse(this.dialog.client.loader.messageData.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.dialog.client.loader.context.startActivity(intent);
    }
}
