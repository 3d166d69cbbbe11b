/*
 * Drives the online lookup inside the activity's WebView. Each finished page load, and each link
 * the page tries to follow, first checks the progressPending flag: if set, the progress dialog is
 * closed and the flag cleared, which stops the chain. Otherwise a finished load queues either the
 * form-filling script or the table scrape on the UI thread, and a followed link is reloaded
 * through OverrideUrlRunnable, which checks the flag again before loading.
 */
package com.zenlator.cnicreader;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {
    final InfoActivity activity;

    SearchWebViewClient(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.progressPending) {
            activity.progressDialog.dismiss();
            activity.progressPending = false;
        } else {
            // Until ntnRequestPending is set, a finished load fills in the search form; after that, a
            // finished load scrapes the first table instead.
            if (!activity.ntnRequestPending) {
                // Timed from when the script runs: choose search type 3 and fire its change
                // handler, put the CNIC number in the search box after 3 s, click search after 4
                // s, then after 11 s pass the results grid HTML and the message label HTML to
                // Android.fetchedHTML.
                String jsCommand = "javascript:" +
                        "var option=document.getElementById('ctl00_ContentPlaceHolder1_ctrlOnlineSearch_ddlSearchType');" +
                        "option.value=3;option.onchange(3);" +
                        "setTimeout(function(){ document.getElementById('ctl00_ContentPlaceHolder1_ctrlOnlineSearch_txtSearch2').value=" + activity.cnic.getCnicNumber() + "; }, 3000);" +
                        "setTimeout(function(){ document.getElementById('ctl00_ContentPlaceHolder1_ctrlOnlineSearch_btnSearch')" +
                        ".onclick(\"javascript:PralAJAXControls_FireCallBackEvent(this,event," +
                        "'ctl00$ContentPlaceHolder1$ctrlOnlineSearch$btnSearch','',true,'','','',true,ValidateInput,PostSearchClick,null,true,true);return false;\"); }, 4000);" +
                        "setTimeout(function(){ " +
                        "var html = document.getElementById('PralAJAXControls_ctl00_ContentPlaceHolder1_ctrlOnlineSearch_grdSearchResults__').innerHTML;" +
                        "var notfoundhtml =document.getElementById('PralAJAXControls_ctl00_ContentPlaceHolder1_ctrlOnlineSearch_lblMsg__').innerHTML; " +
                        "Android.fetchedHTML(html, notfoundhtml); }, 11000);";
                activity.runOnUiThread(new SearchScriptRunnable(this, jsCommand));
            } else {
                activity.runOnUiThread(new TableScrapeRunnable(this));
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Stays false when a pending dialog was just closed. Otherwise the URL is loaded through
        // OverrideUrlRunnable alone, so true tells the WebView not to load it as well.
        boolean value = false;
        if (activity.progressPending) {
            activity.progressDialog.dismiss();
            activity.progressPending = false;
        } else {
            activity.runOnUiThread(new OverrideUrlRunnable(this, url));
            value = true;
        }
        return value;
    }
}
