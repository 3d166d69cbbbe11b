/*
 * Scrapes the page the WebView is on: unless a cancellation is pending, it injects a script that
 * waits 11 s, then passes the first table's HTML and a constant second string to
 * Android.fetchedHTML.
 */
package com.zenlator.cnicreader;

class TableScrapeRunnable implements Runnable {
    final SearchWebViewClient client;

    TableScrapeRunnable(SearchWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (InfoActivity.progressPending) {
            client.activity.progressDialog.dismiss();
            InfoActivity.progressPending = false;
        } else {
            client.activity.mWeb.loadUrl("javascript:setTimeout(function(){ " +
                    "var html = document.getElementsByTagName(\"table\")[0].innerHTML; " +
                    "var notfoundhtml = \"sadads\"; " +
                    "Android.fetchedHTML(html, notfoundhtml); }, 11000);");
        }
    }
}
