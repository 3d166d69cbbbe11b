/*
 * Settings screen that loads its preferences from XML and turns clicks on keyed entries into
 * navigation, purchase checks or sharing. It reads AppSettings for the upgrade state and the
 * current data file name. It opens the database only briefly, to check whether any data files
 * exist.
 */
package com.zenlator.cnicreader;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.zenlator.utility.AppSharing;

public class MyPreferenceFragment extends PreferenceFragment {


	private PreferenceScreen selectScreen, addNewScreen, deleteScreen,
			upgradeScreen;
	CnicDatabase database;
	AppSettings settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference_fragment);

		database = new CnicDatabase(getActivity());

		addNewScreen = (PreferenceScreen) getPreferenceManager().findPreference(
				"addnew");

		deleteScreen = (PreferenceScreen) getPreferenceManager().findPreference(
				"delete");

		selectScreen = (PreferenceScreen) getPreferenceManager().findPreference(
				"select");

		upgradeScreen = (PreferenceScreen) getPreferenceManager().findPreference(
				"upgrade");

		settings = new AppSettings(getActivity());

		// Once ads are removed, the upgrade entry is shown as fully upgraded and disabled, so it
		// cannot start another purchase.
		if (settings.isRemoveAds()) {
			upgradeScreen.setSummary("Fully Upgraded");
			upgradeScreen.setEnabled(false);
		}

		// Delete is enabled only when at least one data file name exists; the database is opened
		// just for this count and closed straight after.
		database.open();
		if (database.getDataFileNames().size() == 0) {
			deleteScreen.setEnabled(false);
		} else {
			deleteScreen.setEnabled(true);
		}

		database.close();

		
		selectScreen
		.setSummary("Current - " + settings.getDataFileName());
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		// Every branch still reaches the base handler after the switch, and unknown keys do
		// nothing extra.
		switch (preference.getKey()) {

		case "select":
			startActivity(new Intent(getActivity(), DataFileActivity.class));
			break;

		case "addnew":
			startActivity(new Intent(getActivity(), AddFileActivity.class));
			break;

		case "delete":
			startActivity(new Intent(getActivity(), DeleteFileActivity.class));
			break;

		case "upgrade":
			// pendingScan is cleared because this purchase starts from settings;
			// StartUpgradeListener sets it instead.
			PurchaseManager.pendingScan = false;

			new PurchaseManager(getActivity()).checkPurchase();

			break;
		case "moreapps":
			AppSharing.showMoreApps(getActivity());
			break;

		case "tellafriend":
			AppSharing.tellAFriend(getActivity(), "CNIC Reader");
			break;

		case "aboutus":
			startActivity(new Intent(getActivity(), AboutUs.class));
			break;

		default:
			break;
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * Repeats the onCreate checks because the add, delete and select screens opened from here can
	 * change the file list and the current file name.
	 */
	@Override
	public void onResume() {
		super.onResume();

		database.open();
		if (database.getDataFileNames().size() == 0) {
			deleteScreen.setEnabled(false);
		} else {
			deleteScreen.setEnabled(true);
		}

		database.close();
		
		selectScreen
		.setSummary("Current - " + settings.getDataFileName());
	}
}
