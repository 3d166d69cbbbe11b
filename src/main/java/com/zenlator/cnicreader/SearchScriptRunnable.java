/*
 * Runs a javascript: URL in the activity's WebView on the UI thread; SearchWebViewClient uses it
 * to drive the search form. A pending cancellation closes the dialog instead.
 */
package com.zenlator.cnicreader;

class SearchScriptRunnable implements Runnable {
    final SearchWebViewClient client;
    final String script;

    SearchScriptRunnable(SearchWebViewClient client, String script) {
        this.client = client;
        this.script = script;
    }

    @Override
    public void run() {
        if (InfoActivity.progressPending) {
            client.activity.progressDialog.dismiss();
            InfoActivity.progressPending = false;
        } else {
            client.activity.mWeb.loadUrl(script);
        }
    }
}
