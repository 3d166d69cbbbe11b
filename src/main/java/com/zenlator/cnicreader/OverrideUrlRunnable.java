/*
 * Loads a URL intercepted by SearchWebViewClient into the activity's WebView, unless a
 * cancellation is pending, in which case it only closes the progress dialog and clears the flag.
 */
package com.zenlator.cnicreader;

class OverrideUrlRunnable implements Runnable {
    final SearchWebViewClient client;
    final String url;

    OverrideUrlRunnable(SearchWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        if (InfoActivity.progressPending) {
            client.activity.progressDialog.dismiss();
            InfoActivity.progressPending = false;
        } else {
            client.activity.mWeb.loadUrl(url);
        }
    }
}
