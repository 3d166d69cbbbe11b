/*
 * UI-thread step that closes the progress dialog, marks records as available, enables the details
 * button and shows the fetched HTML in a WebView inside an alert dialog.
 */
package com.zenlator.cnicreader;

import android.app.AlertDialog;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class NtnResultDialog implements Runnable{
	
	final InfoActivity activity;
	final String html;
	
	NtnResultDialog(InfoActivity a, String html){
		activity = a;
		this.html = html;
	}

	@Override
	public void run() {

		activity.progressDialog.dismiss();
		
		activity.ntnDetailsTextView.setText("Records Available");
		
		activity.taxDetailsButton.setEnabled(true);

		// The Update button sets busy, so this toast marks a refresh; clearing busy keeps later
		// lookups silent until Update is pressed again.
		if(activity.busy){
			activity.busy = false;

			Toast.makeText(activity,
					activity.getResources().getString(R.string.ntnupdated),
					Toast.LENGTH_SHORT).show();
		}



		WebView webView = new WebView(activity);
		webView.loadData(html, "text/html", "UTF-8");
		webView.setWebViewClient(new WebViewClient());
		webView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(webView);
		builder.setNegativeButton("Okay", null);
		// Update starts a fresh lookup through UpdateDialogListener, while Okay just closes the
		// dialog.
		builder.setPositiveButton("Update", new UpdateDialogListener(this));

		builder.show();


	}
}
