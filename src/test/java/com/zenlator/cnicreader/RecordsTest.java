/*
 * Exercises the CNIC reader's record flows under Robolectric: manual entry, the saved records
 * list, the settings screens that add, select and delete data files, and CnicDatabase itself. A
 * record's data file name is stored in its district field. The data file chosen in AppSettings
 * decides which records the database returns, and one test shows that an already open connection
 * reads the setting at each query. Helpers open a database on the application, build records, and
 * read the next started intent and the latest toast.
 */
package com.zenlator.cnicreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * Opens the database on the application context; every test closes each connection it takes
	 * when done with it.
	 */
	static CnicDatabase db() {
		CnicDatabase db = new CnicDatabase(RuntimeEnvironment.getApplication());
		db.open();
		return db;
	}

	/**
	 * The third argument goes into the district field, which the database uses as the data file
	 * name, so "Default" and "Office" choose the file a record belongs to.
	 */
	static CnicRecord record(String nic, String name, String file) {
		CnicRecord r = new CnicRecord();
		r.setCnicNumber(nic);
		r.setName(name);
		r.setDistrict(file);
		return r;
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void manualEntryIsStoredShownAndRefusedTwice() {
		ActivityController<ManualEntryActivity> c = Robolectric.buildActivity(ManualEntryActivity.class).setup();
		ManualEntryActivity manual = c.get();
		manual.cnicInput.setText("3520112345671");
		manual.findViewById(R.id.submitButton).performClick();
		Intent shown = next(manual);
		assertEquals(InfoActivity.class.getName(), shown.getComponent().getClassName());

		// Building InfoActivity from the captured intent plays the hand-off that starting it would
		// do.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shown).setup().get();
		assertEquals("3520112345671", ((TextView) info.findViewById(R.id.cnic_txt)).getText().toString());
		assertEquals(manual.getString(R.string.manualentry), ((TextView) info.findViewById(R.id.namelabel)).getText().toString());
		CnicDatabase db = db();
		// A manually entered number is stored with verified set to "yes" by the time its info
		// screen shows.
		assertEquals("yes", db.findPerson("3520112345671").getVerified());
		db.close();
		info.onBackPressed();

		// Pausing and resuming brings the entry screen back to the foreground as it would be after
		// the info screen closes, so the next clicks act on a resumed activity.
		c.pause().resume();
		manual.cnicInput.setText("3520112345671");
		manual.findViewById(R.id.submitButton).performClick();
		// A number already stored starts no activity, and both submit and save refuse it with the
		// same toast.
		assertNull(next(manual));
		assertEquals(manual.getString(R.string.enteredcnicalreadystore), toast());
		manual.findViewById(R.id.saveButton).performClick();
		assertEquals(manual.getString(R.string.enteredcnicalreadystore), toast());

		manual.cnicInput.setText("4210198765432");
		manual.findViewById(R.id.saveButton).performClick();
		assertEquals(manual.getString(R.string.manualentrysaved), toast());
		// Saving a new number toasts and finishes the screen, leaving two numbers in the default
		// file.
		assertTrue(manual.isFinishing());
		db = db();
		assertEquals(2, db.getNicNums().size());
		db.close();

		ManualEntryActivity other = Robolectric.buildActivity(ManualEntryActivity.class).setup().get();
		other.findViewById(R.id.cancelButton).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void savedRecordsListOpenAndShare() {
		ShowRecords empty = Robolectric.buildActivity(ShowRecords.class).setup().get();
		// With an empty database the list screen only shows a toast.
		assertEquals(empty.getString(R.string.norecordstoshow), toast());

		CnicRecord ali = record("3520112345671", "Ali Khan", "Default");
		ali.setDateOfBirth("12/05/1990");
		CnicDatabase db = db();
		db.insertPerson(ali);
		db.insertPerson(record("4210198765432", "Not Available", "Default"));
		db.close();
		ShowRecords records = Robolectric.buildActivity(ShowRecords.class).setup().get();
		ListView list = records.listView;
		// With the ad showing, the list's rows are laid out on screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, records.findViewById(R.id.adView).getVisibility());
		assertTrue(list.getHeight() > 0 && list.getChildCount() == 2);
		assertEquals("Ali Khan\n3520112345671", list.getAdapter().getItem(0));
		// Each row is the name over the number, and a record named "Not Available" shows the
		// smartcardnoname text in its place.
		assertEquals(records.getString(R.string.smartcardnoname) + "\n4210198765432", list.getAdapter().getItem(1));

		// A row click starts InfoActivity with fromshowrecords set, and built from that intent it
		// shows the stored name.
		list.performItemClick(null, 0, 0);
		Intent open = next(records);
		assertTrue(open.getBooleanExtra("fromshowrecords", false));
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
		assertEquals("Ali Khan", ((TextView) info.findViewById(R.id.name_txt)).getText().toString());

		// A long click starts a chooser whose inner send intent carries the record as CNIC and
		// NAME lines.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Intent share = next(records).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("CNIC: 3520112345671\nNAME: Ali Khan"));

		// Offline, the saved records show no ad.
		shadowOf((ConnectivityManager) records.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, Robolectric.buildActivity(ShowRecords.class).setup().get().findViewById(R.id.adView).getVisibility());
	}

	static Intent clickPreference(SettingsActivity settings, String key) {
		// Idling lets the preference list fill its adapter before the search.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		// Every row whose preference key matches is clicked; with no match nothing is clicked, and
		// the result is whatever intent is already queued, possibly null.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				list.performItemClick(null, i, 0);
			}
		}
		return next(settings);
	}

	@Test
	public void settingsSelectAddDeleteAboutShare() {
		ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = c.get();

		// The preference's intent builds the next screen directly, so each step checks both the
		// preference wiring and the screen it opens.
		AddFileActivity add = Robolectric.buildActivity(AddFileActivity.class, clickPreference(settings, "addnew")).setup().get();
		((EditText) add.findViewById(R.id.fileNameInput)).setText("Office");
		add.findViewById(R.id.addButton).performClick();
		assertTrue(add.isFinishing());

		// Settings is paused and resumed as after returning from the add screen, so its next
		// clicks act on a resumed activity.
		c.pause().resume();
		DataFileActivity select = Robolectric.buildActivity(DataFileActivity.class, clickPreference(settings, "select")).setup().get();
		((ListView) select.findViewById(R.id.fileList)).performItemClick(null, 1, 0);
		// Row 1 of the file list is the file just added, and choosing it stores its name in
		// AppSettings.
		AppSettings prefs = new AppSettings(settings);
		assertEquals("Office", prefs.getDataFileName());
		CnicDatabase db = db();
		db.insertPerson(record("3520112345671", "Ali Khan", "Office"));
		db.insertPerson(record("4210198765432", "Noor", "Default"));
		db.close();

		// The first pass cancels and the second confirms; the check at the top of the second pass
		// proves that cancel left Office selected, and the screen finishes either way.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			assertEquals("Office", prefs.getDataFileName());
			DeleteFileActivity delete = Robolectric.buildActivity(DeleteFileActivity.class, clickPreference(settings, "delete")).setup().get();
			((ListView) delete.findViewById(R.id.fileList)).performItemClick(null, 0, 0);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			// The confirmation message names the file about to be deleted.
			assertTrue(shadowOf(ask).getMessage().toString().contains("Office"));
			ask.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(delete.isFinishing());
		}
		// Confirming falls back to Default, removes Office from the data file names (Default is
		// never listed there) and keeps only the Default record.
		assertEquals("Default", prefs.getDataFileName());
		db = db();
		assertTrue(db.getDataFileNames().isEmpty());
		assertEquals("[4210198765432]", db.getNicNums().toString());
		// Switching the still open connection to Office returns no numbers, so deletion removed
		// that file's records as well.
		prefs.setDataFileName("Office");
		assertTrue(db.getNicNums().isEmpty());
		db.close();

		assertEquals(AboutUs.class.getName(), clickPreference(settings, "aboutus").getComponent().getClassName());
		// More apps opens a market: URI, and tell a friend wraps a send intent that names the app
		// in a chooser.
		assertEquals("market", clickPreference(settings, "moreapps").getData().getScheme());
		Intent tell = clickPreference(settings, "tellafriend");
		assertEquals(Intent.ACTION_CHOOSER, tell.getAction());
		assertTrue(((Intent) tell.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("CNIC Reader"));
	}

	@Test
	public void databaseScopesByDataFileAndKeepsLookups() {
		CnicDatabase db = db();
		CnicRecord ali = record("3520112345671", "Ali Khan", "Default");
		db.insertPerson(ali);
		// The same number in another file is a separate record, and findPerson returns the one in
		// the current file, Default.
		db.insertPerson(record("3520112345671", "Other", "Office"));
		CnicRecord stored = db.findPerson("3520112345671");
		assertEquals("Ali Khan", stored.getName());
		// SIM counts read "No Records" until updateSimCounts sets them.
		assertEquals("No Records", stored.getTelenorCount());

		db.updateSimCounts("3520112345671", "1", "2", "3", "4", "5");
		db.updateHtml(ali, "html");
		ali.setName("Ali Raza");
		// updateSimCounts takes the number and then five counts, in the order they are read back
		// below; updateHtml and updatePerson change the same Default record.
		db.updatePerson(ali);
		stored = db.findPerson("3520112345671");
		assertEquals("Ali Raza 1 2 3 4 5 html", stored.getName() + " " + stored.getTelenorCount() + " "
				+ stored.getMobilinkCount() + " " + stored.getUfoneCount() + " " + stored.getZongCount() + " "
				+ stored.getWaridCount() + " " + stored.getNtnHtml());
		List<CnicRecord> persons = db.getPersons();
		// getPersons also lists only the current file, so the Office copy is not counted.
		assertEquals(1, persons.size());
		new AppSettings(RuntimeEnvironment.getApplication()).setDataFileName("Office");
		// After switching to Office, its copy shows none of the updates made above.
		assertEquals("Other No Records", db.findPerson("3520112345671").getName() + " "
				+ db.findPerson("3520112345671").getTelenorCount());

		// Splitting on single spaces leaves an empty token from the double space. Known names
		// match regardless of case and are replaced, the unknown word is kept, and the empty token
		// adds no extra space.
		assertEquals("محمد علی Xyz", db.translateNames("MUHAMMAD  ali Xyz".split(" ")));
		db.close();
	}
}
