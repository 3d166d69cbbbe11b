/*
 * Exercises InfoActivity under Robolectric on records saved in CnicDatabase. Helpers either save a
 * record and open it as the saved-records list would, or start the activity from scanned hex.
 * Lookups run on NtnFetchThread or SimFetchThread, so the tests join those threads and then idle
 * the main looper to run what they posted. The tax lookup is played by hand: the test fires the
 * WebView client's page-finished event, calls the Android JavaScript bridge with the HTML a page
 * would send, and checks the script URL loaded at each step.
 */
package com.zenlator.cnicreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;

import com.zenlator.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	/**
	 * The CNIC number every test record uses; open stores SIM counts against it whatever record it
	 * is given.
	 */
	static final String NIC = "3520212345671";

	static CnicRecord record() {
		CnicRecord r = new CnicRecord();
		r.setCnicNumber(NIC);
		r.setName("Ali Khan");
		r.setFatherName("Aslam Khan");
		r.setDateOfBirth("12/05/1990");
		r.setAddress("House 1, Lahore");
		r.setFamilyNumber("AB1234");
		// The district is the app's current data file name, read from AppSettings.
		r.setDistrict(new AppSettings(RuntimeEnvironment.getApplication()).getDataFileName());
		return r;
	}

	static CnicRecord find(String nic) {
		CnicDatabase db = new CnicDatabase(RuntimeEnvironment.getApplication());
		db.open();
		CnicRecord r = db.findPerson(nic);
		// The database is opened and closed around each lookup, so no handle stays open between
		// the steps of a test.
		db.close();
		return r;
	}

	/** Saves the record (with SIM counts telenor, mobilink, ufone, zong, warid if given) and opens it as the saved-records list does. */
	static InfoActivity open(CnicRecord r, String... sims) {
		CnicDatabase db = new CnicDatabase(RuntimeEnvironment.getApplication());
		db.open();
		db.insertPerson(r);
		// When sims are given there must be all five of them, or indexing throws.
		if (sims.length > 0) {
			db.updateSimCounts(NIC, sims[0], sims[1], sims[2], sims[3], sims[4]);
		}
		db.close();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
				.putExtra("fromshowrecords", true).putExtra("nicnum", r.getCnicNumber());
		// setup() takes the activity through create, start and resume, so its views are ready on
		// return.
		return Robolectric.buildActivity(InfoActivity.class, i).setup().get();
	}

	static InfoActivity scan(String hex) {
		// The scan path passes the payload only as the hex extra, without fromshowrecords.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("hex", hex);
		return Robolectric.buildActivity(InfoActivity.class, i).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the lookup threads, then runs what they posted. */
	static void joinLookups() throws InterruptedException {
		// Only threads still alive are listed; join waits for each lookup thread to finish, and
		// the final idle runs the UI work they posted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof NtnFetchThread || t instanceof SimFetchThread) {
				t.join();
			}
		}
		idle();
	}

	static ShadowWebView web(InfoActivity a) {
		return shadowOf(a.mWeb);
	}

	/** Plays the search page: loads finish and the page's script hands its HTML to the bridge. */
	static void pageFinished(InfoActivity a) {
		// Reports the last loaded URL as finished, which makes the activity load its next script.
		web(a).getWebViewClient().onPageFinished(a.mWeb, web(a).getLastLoadedUrl());
	}

	/**
	 * The bridge is the object registered under the name Android; idle then runs whatever it
	 * posted to the UI thread.
	 */
	static void pageSends(InfoActivity a, String html, String body) {
		((HtmlJsBridge) web(a).getJavascriptInterface("Android")).fetchedHTML(html, body);
		idle();
	}

	static void startLookup(InfoActivity a, int viewId) throws InterruptedException {
		a.findViewById(viewId).performClick();
		joinLookups();
		// After the click and the thread joins, the progress dialog is up and the search page is
		// the last URL loaded.
		assertTrue(a.progressDialog.isShowing());
		assertEquals(a.taxUrl, web(a).getLastLoadedUrl());
		assertTrue(a.taxUrl.startsWith("https://e.fbr.gov.pk/Registration/onlinesearchTaxpayer.aspx"));
	}

	static void playLookup(InfoActivity a, String table) {
		// Traced: the first finished page gets a script that sets the form value to NIC. The
		// result list sends a showDetail(T77) link, so the details page for T77 loads. When that
		// page finishes, a script reads its first table, and the table's HTML is then sent with a
		// body text.
		pageFinished(a);
		assertTrue(web(a).getLastLoadedUrl().contains(".value=" + NIC + ";"));
		pageSends(a, "<a href=\"javascript:showDetail(T77)\">1</a>", "");
		assertTrue(web(a).getLastLoadedUrl().endsWith("&crup=T77"));
		pageFinished(a);
		assertTrue(web(a).getLastLoadedUrl().contains("getElementsByTagName(\"table\")[0]"));
		pageSends(a, table, "sadads");
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void simButtonFetchesStoresAndShowsCounts() throws Exception {
		InfoActivity a = open(record());
		// The sims server on 8091 only needs to live until the lookup threads are joined.
		try (StubServer s = new StubServer("sims", 8091)) {
			a.findViewById(R.id.simveri_btn).performClick();
			joinLookups();
		}
		CnicRecord r = find(NIC);
		// The getters are read in the order mobilink, telenor, ufone, zong, warid, the same order
		// as the lines of the text view.
		assertEquals("2 1 0 3 1", r.getMobilinkCount() + " " + r.getTelenorCount() + " " + r.getUfoneCount()
				+ " " + r.getZongCount() + " " + r.getWaridCount());
		assertEquals("MOBILINK: 2\nTELENOR: 1\nUFONE: 0\nZONG: 3\nWARID: 1", a.simDetailsTextView.getText().toString());
	}

	@Test
	public void ntnLookupStoresAndShowsDetailsAndUpdateRunsAgain() throws Exception {
		InfoActivity a = open(record());
		// No NTN result is stored yet, so the details button starts disabled.
		assertFalse(a.taxDetailsButton.isEnabled());
		startLookup(a, R.id.tax_btn);
		playLookup(a, "<tr><td>NTN/FTN</td><td>7654321-0</td></tr><tr><td><a><span>Print</span></a></td></tr>");

		String stored = find(NIC).getNtnHtml();
		assertTrue(stored.contains("7654321-0"));
		// The stored HTML keeps the table's NTN value but drops the Print link text.
		assertFalse(stored.contains("Print"));
		assertFalse(a.progressDialog.isShowing());
		assertEquals("Records Available", a.ntnDetailsTextView.getText().toString());
		assertTrue(a.taxDetailsButton.isEnabled());
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(result.isShowing());
		// The result dialog's WebView was loaded with exactly the stored HTML.
		assertEquals(stored, shadowOf((WebView) shadowOf(result).getView()).getLastLoadData().data);

		// Update in the result dialog runs the lookup again; this time the details page finds nothing.
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		joinLookups();
		// busy stays true while the repeated lookup runs and is false once its not-found result
		// arrives.
		assertTrue(a.busy);
		playLookup(a, "<tr><td>Requested information not found</td></tr>");
		assertTrue(ShadowToast.showedToast(string(R.string.cnicnontnrecords)));
		assertTrue(ShadowToast.showedToast(string(R.string.ntnupdated)));
		assertFalse(a.busy);

		// The tax details dialog shows the stored details and its Update starts another lookup.
		a.progressDialog.dismiss();
		// The progress dialog was dismissed just above, so the final assert proves that the
		// details dialog's Update shows it again.
		a.findViewById(R.id.taxdetails_btn).performClick();
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(find(NIC).getNtnHtml(), shadowOf((WebView) shadowOf(details).getView()).getLastLoadData().data);
		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		joinLookups();
		assertTrue(a.progressDialog.isShowing());
	}

	@Test
	public void ntnRetryCancelAndNotFound() throws Exception {
		InfoActivity a = open(record());
		// A first page without an id in brackets reloads the search page and counts the failure.
		startLookup(a, R.id.tax_btn);
		pageFinished(a);
		pageSends(a, "no id here", "");
		assertEquals(1, a.parseFailures);
		assertEquals(a.taxUrl, web(a).getLastLoadedUrl());

		// Cancel closes the dialog; the next page event only clears the pending flag.
		a.progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(a.progressDialog.isShowing());
		assertTrue(InfoActivity.progressPending);
		pageFinished(a);
		assertFalse(InfoActivity.progressPending);
		assertEquals(a.taxUrl, web(a).getLastLoadedUrl());

		// Cancelled while the details page loads: the next lookup fills in the search form again.
		startLookup(a, R.id.tax_btn);
		pageFinished(a);
		pageSends(a, "<a href=\"javascript:showDetail(T77)\">1</a>", "");
		a.progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		pageFinished(a);

		// The search page's "not found" message is stored and shown.
		startLookup(a, R.id.tax_btn);
		pageFinished(a);
		assertTrue(web(a).getLastLoadedUrl().contains(".value=" + NIC + ";"));
		// Empty HTML with a not-found body is the search page's own answer, given before any
		// details page loads.
		pageSends(a, "", "Requested information not found");
		String notFound = string(R.string.requestedinfonotfoundvisit);
		assertEquals(notFound, find(NIC).getNtnHtml());
		assertEquals(notFound, a.ntnDetailsTextView.getText().toString());
		// A not-found result is stored as the NTN HTML but leaves the details button disabled.
		assertFalse(a.taxDetailsButton.isEnabled());
		assertFalse(a.progressDialog.isShowing());
		assertFalse(InfoActivity.progressPending);

		// tax_btn now shows that the last lookup found nothing instead of looking up again.
		a.findViewById(R.id.tax_btn).performClick();
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.requestedinfonotfoundlasttime),
				shadowOf((WebView) shadowOf(last).getView()).getLastLoadData().data);
	}

	@Test
	public void shareAndAddContactCarryTheRecord() {
		// The sims are positional, telenor 1 and mobilink 2, so the share text lists Mobilink: 2
		// and Telenor: 1.
		InfoActivity a = open(record(), "1", "2", "0", "0", "0");
		a.findViewById(R.id.share_btn).performClick();
		// The share button starts a chooser whose EXTRA_INTENT carries the plain text.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CNIC: " + NIC + "\nNAME: Ali Khan\nFATHER: Aslam Khan\nDATE OF BIRTH: 12/05/1990"
				+ "\nADDRESS: House 1, Lahore\nFAMILY NUM: AB1234"
				+ "\nSIM DETAILS: Mobilink: 2\nTelenor: 1\nUfone: 0\nZong: 0\nWarid: 0",
				send.getStringExtra(Intent.EXTRA_TEXT));

		a.findViewById(R.id.addcontact).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
		assertEquals("Ali Khan", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("House 1, Lahore", add.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
		assertEquals("NIC no. : " + NIC + "\nDate of Birth : 12/05/1990\nFather Name : Aslam Khan\nFamily no. : AB1234",
				add.getStringExtra(ContactsContract.Intents.Insert.NOTES));
	}

	@Test
	public void scanWithTwentyDigitFirstPartShowsInvalidBarcode() {
		// Part 0 of 20 digits: only the CNIC number and date of birth, flagged as an invalid barcode.
		InfoActivity a = scan("31323334353637383930" + "0d" + "33353230323132333435363731" + "0d41"
				+ "0d313939302d30352d3132" + "0d41" + "0d41" + "0d41" + "0d41");
		assertEquals(string(R.string.invalidbarcode), a.nameLabel.getText().toString());
		assertEquals(NIC, a.cnicTextView.getText().toString());
		assertEquals("12/05/1990", a.DobTextView.getText().toString());
		assertEquals(View.GONE, a.nameTextView.getVisibility());
		// The scan also saves the record, so the database holds the same parsed date of birth as
		// the view.
		assertEquals("12/05/1990", find(NIC).getDateOfBirth());
	}
}
