package com.zenlator.updater;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {
    final MessageLoader loader;

    MessageWebViewClient(MessageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Handler handler = new Handler();
        handler.post(new MessageDialog(this, view));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url); // open in webview
        return true;
    }
}
