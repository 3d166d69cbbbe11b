/*
 * Fetches a SIM count page over HTTP on a background thread and hands the body to
 * InfoActivity.parseSimCounts. It then copies the five counts into the record, saves them and
 * posts SimResultUpdater to the UI thread. The constructor creates and shows the progress dialog,
 * so the thread must be built on the UI thread. Every failure path closes that dialog.
 */
package com.zenlator.cnicreader;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SimFetchThread extends Thread {

	final InfoActivity activity;
	String url;

	String responseBody = null;

	HttpClient httpClient;
	HttpResponse httpResponse;
	ProgressDialog progressDialog;

	public SimFetchThread(InfoActivity a, String u, int x, boolean b) {
		activity = a;
		url = u.trim();

		progressDialog = new ProgressDialog(a);
		progressDialog.setMessage(a.getString(R.string.fetchingsim));
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				a.getResources().getString(R.string.cancel),
				new DismissDialogListener(this, activity));
		progressDialog.show();
	}

	@Override
	public void run() {

		// getting an HTTP client object
		httpClient = new DefaultHttpClient();

		try {
			// executing the request
			httpResponse = httpClient.execute(new HttpGet(url));

			StatusLine statusLine = httpResponse.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				// Read the response entity into memory
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				httpResponse.getEntity().writeTo(out);
				out.close();

				// If the thread was interrupted, responseBody stays null and null is what gets
				// parsed.
				if (!this.isInterrupted()) {
					responseBody = out.toString();
				}



				// Parse errors of any kind are rewrapped as IOException, so the outer catch logs
				// them and closes the dialog, skipping the record and database updates.
				try {

					activity.parseSimCounts(responseBody);


				} catch (Exception e) {

					throw new IOException(e);
				}

				progressDialog.dismiss();

				// simCounts is read by index: 0 goes to setMobilinkCount, 1 to setTelenorCount, 2
				// to setUfoneCount, 3 to setZongCount and 4 to setWaridCount. This is the same
				// order SimResultUpdater prints.
				activity.cnic.setMobilinkCount(activity.simCounts[0]);
				activity.cnic.setTelenorCount(activity.simCounts[1]);
				activity.cnic.setUfoneCount(activity.simCounts[2]);
				activity.cnic.setZongCount(activity.simCounts[3]);
				activity.cnic.setWaridCount(activity.simCounts[4]);


				activity.cnicDB.open();
				// updateSimCounts takes the card number and then the counts in a different order
				// from simCounts: index 1 first, then 0, 2, 3 and 4.
				activity.cnicDB.updateSimCounts(
						activity.cnic.getCnicNumber(),
						activity.cnic.getTelenorCount(),
						activity.cnic.getMobilinkCount(),
						activity.cnic.getUfoneCount(),
						activity.cnic.getZongCount(),
						activity.cnic.getWaridCount());
				activity.cnicDB.close();

				activity.runOnUiThread(new SimResultUpdater(this));
				
				activity.cnic.setMobilinkCount(activity.simCounts[0]);
				activity.cnic.setTelenorCount(activity.simCounts[1]);
				activity.cnic.setUfoneCount(activity.simCounts[2]);
				activity.cnic.setZongCount(activity.simCounts[3]);
				activity.cnic.setWaridCount(activity.simCounts[4]);


				activity.cnicDB.open();
				activity.cnicDB.updateSimCounts(
						activity.cnic.getCnicNumber(),
						activity.cnic.getTelenorCount(),
						activity.cnic.getMobilinkCount(),
						activity.cnic.getUfoneCount(),
						activity.cnic.getZongCount(),
						activity.cnic.getWaridCount());
				activity.cnicDB.close();
			} else {
				// Closing the input stream will trigger connection
				// release
				httpResponse.getEntity().getContent().close();
				// A non-200 status becomes an IOException carrying the reason phrase, so it ends
				// in the same catch as network errors.
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			progressDialog.dismiss();
		} catch (IOException e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}

	}
}
