package com.zenlator.updater;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;

class MessageDialog implements Runnable {
    final MessageWebViewClient client;
    final WebView webView;

    MessageDialog(MessageWebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    @Override
    public void run() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(client.loader.context);
        builder.cancelable(false);
        builder.title(client.loader.language == "ar" ?
                client.loader.messageData.getTitleAr() != null ?
                        client.loader.messageData.getTitleAr() : client.loader.messageData.getTitle() : client.loader.messageData.getTitle());
        builder.customView(webView);
        builder.positiveText(client.loader.language == "ar" ?
                client.loader.messageData.getButtonAr() != null ?
                        client.loader.messageData.getButtonAr() : client.loader.messageData.getButton() :
                client.loader.messageData.getButton(), new DownloadClickListener(this)
        );
        builder.negativeText("Close", new CancelClickListener(this));

        if (client.loader.messageData.getText() != null) {
            PackageManager pm = client.loader.context.getPackageManager();
            int hasPerm = pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW",
                    client.loader.context.getPackageName());

            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                Dialog dialog = builder.build();
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            } else {
                // activity is finishing: don't show, mark the message as not shown
                if (client.loader.context instanceof Activity && ((Activity) client.loader.context).isFinishing()) {
                    client.loader.prefs.setShown(false);
                    return;
                }
                builder.show();
            }

        }
    }
}
