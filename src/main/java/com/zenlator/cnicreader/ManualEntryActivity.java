/*
 * Takes a card number typed by hand, with the submit, save and cancel buttons wired to separate
 * listeners. It keeps a list of the numbers already stored in the current data file, so saveEntry
 * can refuse duplicates. That list is reloaded on resume after InfoActivity has set backPressed.
 * The database helper is opened and closed around each use.
 */
package com.zenlator.cnicreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public class ManualEntryActivity extends Activity {

	/** Set by InfoActivity.onBackPressed: the entry shown there has been stored. */
	static boolean backPressed = false;

	EditText cnicInput;
	/**
	 * Snapshot of the numbers in the current data file, refreshed only on create and after
	 * backPressed.
	 */
	List<String> enteredCnics;
	CnicDatabase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manualentry);

		cnicInput = (EditText) findViewById(R.id.cnicInput);
		findViewById(R.id.submitButton).setOnClickListener(new ManualSubmitListener(this));
		findViewById(R.id.saveButton).setOnClickListener(new ManualSaveListener(this));
		findViewById(R.id.cancelButton).setOnClickListener(new ManualCancelListener(this));

		database = new CnicDatabase(this);
		loadCnics();
	}

	private void loadCnics() {
		database.open();
		enteredCnics = database.getNicNums();
		database.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is cleared first so the reload happens once per return, and the input is
		// emptied for the next entry.
		if (backPressed) {
			backPressed = false;
			cnicInput.setText("");
			loadCnics();
		}
	}

	/** Stores the number as a manual record without showing it. */
	void saveEntry() {
		String nicNum = cnicInput.getText().toString();
		// Compares exact strings against the snapshot, so "12345-1234567-1" and "1234512345671"
		// count as different numbers.
		if (enteredCnics.contains(nicNum)) {
			Toast.makeText(this, getResources().getString(R.string.enteredcnicalreadystore),
					Toast.LENGTH_LONG).show();
			return;
		}
		CnicRecord record = new CnicRecord();
		record.setCnicNumber(nicNum);
		// The district field carries the current data file name, which getNicNums and getPersons
		// filter on.
		record.setDistrict(new AppSettings(this).getDataFileName());
		record.setVerified("yes");
		database.open();
		database.insertPerson(record);
		database.close();
		Toast.makeText(this, getResources().getString(R.string.manualentrysaved),
				Toast.LENGTH_SHORT).show();
		finish();
	}
}
