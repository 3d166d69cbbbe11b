/*
 * Object exposed to page JavaScript in InfoActivity's WebView; it receives each fetched page's
 * HTML and body text and routes it using the activity's flags.
 */
package com.zenlator.cnicreader;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class HtmlJsBridge {

	final InfoActivity activity;
	Context context;

	HtmlJsBridge(InfoActivity a, Context c) {
		activity = a;
		context = c;
	}

	/**
	 * Called from page script, not on the UI thread, which is why view changes are posted with
	 * runOnUiThread.
	 */
	@JavascriptInterface
	public void fetchedHTML(String html, String body) {
		Log.i("CnicReaderDebug", "fetchedHTML called ... second call = " + activity.ntnRequestPending);

		// A not-found page saves the message to the record and the database, then sets
		// progressPending so the branch below only clears that flag and forwards nothing.
		if (body.toLowerCase().contains("requested information not found")) {
			Log.i("CnicReaderInfo", "NO INFORMATION WALA LOG!!!");
			activity.progressDialog.dismiss();
			InfoActivity.progressPending = true;

			activity.cnic
			.setNtnHtml("Requested Information not found, Please visit the Local Registration Office");


			activity.cnicDB.open();
			activity.cnicDB
			.updateHtml(
					activity.cnic,
					"Requested Information not found, Please visit the Local Registration Office");
			activity.cnicDB.close();

			activity.runOnUiThread(new NotFoundUpdater(this));
		}

		// The cancel listeners also set progressPending, so the first page that arrives after a
		// cancel is dropped and the flag is reset.
		if (InfoActivity.progressPending) {
			activity.progressDialog.dismiss();
			InfoActivity.progressPending = false;
		} else {
			Log.i("CnicReaderDebug", "fetchedHTML called ... second call = " + activity.ntnRequestPending);

			// ntnRequestPending picks the handler: false sends the first page of a lookup to
			// onTaxHtmlReceived, and true sends the follow-up page to onNtnResponse.
			if (!activity.ntnRequestPending){
				Log.i("CnicReaderDebug", "first called");
				activity.onTaxHtmlReceived(html);
			}
			else if (activity.ntnRequestPending){
				Log.i("CnicReaderDebug", "second called called");
				activity.onNtnResponse(html);
			}
		}
	}
}
