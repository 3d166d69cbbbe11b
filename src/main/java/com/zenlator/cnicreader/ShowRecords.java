/*
 * Lists every saved record as a name line over a number line, and wires item clicks and long
 * clicks to the record handlers. On creation it reads all records and saved numbers from the
 * database, refreshing InfoActivity.savedCnics. It shows a banner ad only when ads are not removed
 * and a network is up.
 */
package com.zenlator.cnicreader;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class ShowRecords extends Activity {

	CnicDatabase database;
	List records;
	ListView listView;

	List displayLines = new ArrayList();

	private com.google.android.gms.ads.AdView adView;
	ArrayAdapter adapter;

	/**
	 * Rebuilds the lines from scratch and sets a new adapter, so calling it again after the
	 * records change replaces the whole list.
	 */
	final void populateList(List records) {
		displayLines = new ArrayList();

		String linevalue;

		for (int i = 0; i <= records.size() - 1; i++) {
			// The name test ignores case and spaces: "Not Available" becomes "notavailable" and
			// matches, so that row shows the no-name text followed by the number.
			if (((CnicRecord) records.get(i)).getName().toLowerCase()
					.replace(" ", "").contains("notavailable"))
				linevalue = getResources().getString(R.string.smartcardnoname)
						+ "\n"
						+ ((CnicRecord) records.get(i)).getCnicNumber();
			else
				linevalue = ((CnicRecord) records.get(i)).getName() + "\n"
						+ ((CnicRecord) records.get(i)).getCnicNumber();
			displayLines.add(linevalue);
		}

		adapter = new ArrayAdapter(this, R.layout.mytextview, displayLines);
		listView.setAdapter(adapter);

		// An empty list still gets its adapter, and then a long toast says there is nothing to
		// show.
		if (displayLines.size() == 0) {
			Toast.makeText(this,
					getResources().getString(R.string.norecordstoshow),
					Toast.LENGTH_LONG).show();
		}
	}

	private void loadAd() {
		// Look up the AdView as a resource and load a request.
		adView = (com.google.android.gms.ads.AdView) this
				.findViewById(R.id.adView);

		if (!new AppSettings(this).isRemoveAds()) {
			if (isNetworkAvailable()) {
				adView.setId(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder()
						.build();
				adView.loadAd(adRequest);
			} else {
				adView.setVisibility(View.GONE);
			}
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when an active network exists and is connected or connecting; with no active
	 * network it returns false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showrecords);

		listView = (ListView) findViewById(R.id.listView);
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);

		database = new CnicDatabase(this);
		database.open();
		records = database.getPersons();

		displayLines = new ArrayList();

		InfoActivity.savedCnics = database.getNicNums();
		database.close();

		// Any NullPointerException while building the list is swallowed, which can leave the
		// screen with no entries.
		try {
			populateList(records);
		} catch (NullPointerException ne) {

		}

		listView.setOnItemClickListener(new RecordClickListener(this));

		listView.setOnItemLongClickListener(new RecordLongClickListener(this));

		if (!new AppSettings(this).isRemoveAds()) {

			if (isNetworkAvailable() && adView != null) {
				loadAd();
			} else if (adView != null) {
				adView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppSettings settings = new AppSettings(this);

		// Clears MainMenu.adPending on every return to this screen. The banner is hidden if the
		// network has dropped or ads were removed since it loaded, and a missing banner view is
		// ignored.
		MainMenu.adPending = false;

		try {
			if (!isNetworkAvailable() || settings.isRemoveAds()) {
				adView.setVisibility(View.GONE);
			}
		} catch (NullPointerException ne) {

		}

	}
}
