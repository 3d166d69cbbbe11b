/*
 * Shows one identity card's details and stores them in CnicDatabase. The details come from a saved
 * record, a manually typed number or hex text from a scan. onCreate inflates the layout and custom
 * action bar, findViews binds the views and builds a background WebView, and then loadFromIntents
 * picks the source from intent extras. Scanned hex is split into barcodeDetails and read by the
 * decode methods, each of which also writes its field into the shared cnic record. onClick starts
 * SIM or tax lookups on worker threads; onNtnResponse writes the tax result back into cnic and the
 * database. The static savedCnics list decides between insert and update.
 */
package com.zenlator.cnicreader;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenlator.updater.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class InfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Scan hex split on the two-character sequence "0d". The length of entry 0 selects the layout,
	 * and the decode methods read fixed indexes of this array.
	 */
	String barcodeDetails[];
	CnicDatabase cnicDB;
	TextView nameLabel, fatherLabel, doBLabel, addressLabel, cnicLabel, familyLabel,

	simLabel, ntnLabel;
	/**
	 * Static, so it outlives one screen. findViews reloads it from the database, and the scan
	 * branch adds each newly inserted number so a rescan updates the row instead of inserting a
	 * duplicate.
	 */
	public static List<String> savedCnics = new ArrayList<String>();
	TextView nameTextView, fatherTextView,

	UrduNameTextView, UrduFatherTextView, DobTextView,
			cnicTextView, familyNumTextView, simDetailsTextView, addressTextView,
			ntnDetailsTextView;
			Button taxDetailsButton;
	RelativeLayout simVerRlt, taxRlt, addContactRlt, shareRlt;
	ImageButton backToMenu, scanNew;
	ProgressDialog progressDialog;
	View mCustomView;
	LinearLayout bottomlayout;

	/**
	 * Record that the decode methods and lookup handlers fill in place. findPerson replaces it for
	 * saved records, and decodeQrCode replaces it with a fresh object.
	 */
	CnicRecord cnic = new CnicRecord();
	boolean update = false, loadFromSavedRecords = false;
	/**
	 * Static flag. While it is true, onTaxHtmlReceived only dismisses progressDialog and clears
	 * the flag instead of continuing or retrying.
	 */
	static boolean progressPending = false;
	private AdView adView;
	AppSettings prefs;
	TaxHtmlHelper helper;
	AnalyticsTracker tracker;
	private Intent mIntent;
	int scanCount;


	String taxUrl = "";
	WebView mWeb;

	String[] simCounts;
	private boolean firstRun = true;
	NtnFetchThread taxTask;

	/**
	 * Builds a plain-text summary and offers it through a share chooser. The new-task flag lets a
	 * context that is not an activity start the chooser. If no app can take the intent, a toast is
	 * shown instead.
	 */
	public static void shareRecord(Context c, CnicRecord cnic) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("text/html");

		String content = "CNIC: " + cnic.getCnicNumber();
		// A name containing "vailable" means the record has no personal data, so only the number
		// and the SIM counts are shared.
		if(cnic.getName().toLowerCase().trim().contains("vailable")) {
			// SIM counts are left out when the count used as the marker contains "records", which
			// is the "not checked" state set elsewhere.
			if(!cnic.getTelenorCount().toLowerCase().trim().contains("records")){
				content += "\nSIM DETAILS: Mobilink: "
					+ cnic.getMobilinkCount() + "\nTelenor: "
					+ cnic.getTelenorCount() + "\nUfone: "
					+ cnic.getUfoneCount() + "\nZong: "
					+ cnic.getZongCount() + "\nWarid: "
					+ cnic.getWaridCount();
			}
		} else {
			content +=  "\nNAME: " + cnic.getName() + "\nFATHER: "
					+ cnic.getFatherName() + "\nDATE OF BIRTH: "
					+ cnic.getDateOfBirth() + "\nADDRESS: "
					+ cnic.getAddress() + "\nFAMILY NUM: "
					+ cnic.getFamilyNumber();
			if(!cnic.getTelenorCount().toLowerCase().trim().contains("records")){
				content += "\nSIM DETAILS: Mobilink: "
					+ cnic.getMobilinkCount() + "\nTelenor: "
					+ cnic.getTelenorCount() + "\nUfone: "
					+ cnic.getUfoneCount() + "\nZong: "
					+ cnic.getZongCount() + "\nWarid: "
					+ cnic.getWaridCount();
			}
		}
		// NTN text is skipped when it is "not available" in any case or carries the not-found
		// message. Otherwise HTML is turned to text twice, so markup that was escaped inside the
		// first pass is also flattened.
		if (!cnic.getNtnHtml().toLowerCase().equalsIgnoreCase("not available")
				&&!cnic.getNtnHtml().contains("Requested Information not found")) {
			content += "\n NTN INFORMATION \n\n"
					+ Html.fromHtml(Html.fromHtml(cnic.getNtnHtml()).toString());
		}
		emailIntent.putExtra(Intent.EXTRA_TEXT, content);
		try {
			c.startActivity(Intent.createChooser(emailIntent, "Send via..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(c, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads a banner only when ads are not removed. Offline, the ad view is hidden instead, so it
	 * takes no space.
	 */
	private void initAds() {
		adView = (AdView) findViewById(R.id.adView);
		if (!prefs.isRemoveAds()) {
			if (isOnline()) {
				adView.setId(R.id.adView);

				// Initiate a generic request to load it with an ad
				AdRequest req = new AdRequest.Builder()
						.build();
				adView.loadAd(req);
			} else {
				adView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run after mCustomView is inflated, because the two navigation buttons are found in that
	 * view and not in the content layout.
	 */
	private void findViews() {
		prefs = new AppSettings(this);
		// The stored scan count is text. parseInt throws NumberFormatException if it does not hold
		// digits.
		scanCount = Integer.parseInt(prefs.readScanCount());
		helper = new TaxHtmlHelper();
		tracker = new AnalyticsTracker(this, getResources().getBoolean(R.bool.isDebug), prefs.isRemoveAds());
		nameLabel = (TextView) findViewById(R.id.namelabel);
		fatherLabel = (TextView) findViewById(R.id.fatherlabel);
		doBLabel = (TextView) findViewById(R.id.doblabel);
		addressLabel = (TextView) findViewById(R.id.addresslabel);
		cnicLabel = (TextView) findViewById(R.id.cniclabel);
		familyLabel = (TextView) findViewById(R.id.familylabel);
		simLabel = (TextView) findViewById(R.id.simlabel);
		nameTextView = (TextView) findViewById(R.id.name_txt);
		UrduNameTextView = (TextView) findViewById(R.id.nameurdu_txt);
		fatherTextView = (TextView) findViewById(R.id.fname_txt);
		UrduFatherTextView = (TextView) findViewById(R.id.fnameurdu_txt);
		cnicTextView = (TextView) findViewById(R.id.cnic_txt);
		DobTextView = (TextView) findViewById(R.id.dob_txt);
		familyNumTextView = (TextView) findViewById(R.id.familynum_txt);
		addressTextView = (TextView) findViewById(R.id.address_txt);
		simDetailsTextView = (TextView) findViewById(R.id.simdetails_txt);
		simLabel = (TextView) findViewById(R.id.simlabel);
		taxDetailsButton = (Button) findViewById(R.id.taxdetails_btn);
		ntnDetailsTextView = (TextView) findViewById(R.id.ntndetails_txt);
		ntnLabel = (TextView) findViewById(R.id.ntnlabel);

		addContactRlt = (RelativeLayout) findViewById(R.id.addcontact);
		simVerRlt = (RelativeLayout) findViewById(R.id.simveri_btn);
		taxRlt = (RelativeLayout) findViewById(R.id.tax_btn);
		shareRlt = (RelativeLayout) findViewById(R.id.share_btn);
		backToMenu = (ImageButton) mCustomView
				.findViewById(R.id.backtomenu);
		scanNew = (ImageButton) mCustomView
				.findViewById(R.id.scannew);
		bottomlayout = (LinearLayout) this.findViewById(R.id.bottomlinear);
		cnicDB = new CnicDatabase(this);
		cnicDB.open();
		// Replaces the static list with every number already in the database. insertPerson and
		// updatePerson calls later rely on it.
		savedCnics = cnicDB.getNicNums();
		cnicDB.close();
		cnicDB.open();
		cnicDB.close();

		// Never added to a layout. It loads pages in the background, with JavaScript on and images
		// off, and page scripts reach HtmlJsBridge under the name "Android".
		mWeb = new WebView(this);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setLoadsImagesAutomatically(false);
		mWeb.addJavascriptInterface(new HtmlJsBridge(this, this), "Android");

		mWeb.setWebViewClient(new SearchWebViewClient(this));
	}

	/**
	 * Chooses one of three sources. "fromshowrecords" reads the database. "frommanual" stores a
	 * bare number. Anything else is a new scan, which is the only case that counts toward
	 * scanCount and sets MainMenu.adPending.
	 */
	private void loadFromIntents() {
		if (mIntent.getBooleanExtra("fromshowrecords", false)) {
			MainMenu.adPending = false;
			backToMenu.setVisibility(View.INVISIBLE);
			scanNew.setVisibility(View.INVISIBLE);
			loadFromSavedRecords = true;
			cnicDB.open();
			cnic = cnicDB.findPerson(mIntent.getStringExtra("nicnum"));
			cnicDB.close();
			tracker.sendEvent("READ", "Records", Integer.toString(scanCount));
			// A date of birth containing "not" marks a record without personal fields. Its
			// verified flag then picks the label: "no" gives smart-card-only and "yes" gives
			// manual entry.
			if (cnic.getDateOfBirth().toLowerCase().contains("not")) {
				nameLabel.setVisibility(View.VISIBLE);
				cnicLabel.setVisibility(View.VISIBLE);
				cnicTextView.setVisibility(View.VISIBLE);
				simLabel.setVisibility(View.VISIBLE);
				simDetailsTextView.setVisibility(View.VISIBLE);
				ntnLabel.setVisibility(View.VISIBLE);
				ntnDetailsTextView.setVisibility(View.VISIBLE);
				nameLabel.setTextColor(Color.RED);
				if (cnic.getVerified().trim().equalsIgnoreCase("no")) {
					nameLabel.setText(R.string.smartcardonlycnic);
				} else if (cnic.getVerified().trim().equalsIgnoreCase("yes")) {
					nameLabel.setText(R.string.manualentry);

				}
				fatherLabel.setVisibility(View.GONE);
				nameTextView.setVisibility(View.GONE);
				doBLabel.setVisibility(View.GONE);
				addressLabel.setVisibility(View.GONE);
				familyLabel.setVisibility(View.GONE);
				UrduNameTextView.setVisibility(View.GONE);
				UrduFatherTextView.setVisibility(View.GONE);
				fatherTextView.setVisibility(View.GONE);
				fatherTextView.setVisibility(View.GONE);
				DobTextView.setVisibility(View.GONE);
				familyNumTextView.setVisibility(View.GONE);
				addressTextView.setVisibility(View.GONE);
				addressTextView.setVisibility(View.GONE);
				cnicTextView.setText(cnic.getCnicNumber());
			} else {
				cnicTextView.setText(cnic.getCnicNumber());
				familyNumTextView.setText(cnic.getFamilyNumber());
				DobTextView.setText(cnic.getDateOfBirth());
				nameTextView.setText(cnic.getName());
				UrduNameTextView.setText(cnic.getUrduName());
				fatherTextView.setText(cnic.getFatherName());
				UrduFatherTextView.setText(cnic.getUrduFatherName());
				addressTextView.setText(cnic.getAddress());
				simLabel.setVisibility(View.VISIBLE);
				simDetailsTextView.setVisibility(View.VISIBLE);
				ntnLabel.setVisibility(View.VISIBLE);
				ntnDetailsTextView.setVisibility(View.VISIBLE);
			}
			// NTN details longer than 80 characters count as tax records and enable the details
			// button; shorter ones are status texts shown as they are.
			if (cnic.getNtnHtml().length() > 80) {
				ntnDetailsTextView.setText(R.string.recordsavailable);
				taxDetailsButton.setEnabled(true);

			} else {
				ntnDetailsTextView.setText(cnic.getNtnHtml());
				taxDetailsButton.setEnabled(false);
			}

			// SIM counts read as unchecked when this count contains "no records". Otherwise all
			// five counts are listed one per line.
			if (cnic.getTelenorCount().toLowerCase().contains("no records")) {
				simDetailsTextView.setText(R.string.notchecked);

			} else {
				simDetailsTextView.setText("MOBILINK: "
						+ cnic.getMobilinkCount() + "\nTELENOR: "
						+ cnic.getTelenorCount() + "\nUFONE: "
						+ cnic.getUfoneCount() + "\nZONG: "
						+ cnic.getZongCount() + "\nWARID: "
						+ cnic.getWaridCount());

			}

		} else {
			// A manual entry is stored with verified "yes". It is inserted without checking
			// savedCnics, and the contact and share buttons are hidden because there is no name or
			// address.
			if (mIntent.getBooleanExtra("frommanual", false)) {
				MainMenu.adPending = false;
				backToMenu.setVisibility(View.INVISIBLE);
				scanNew.setVisibility(View.INVISIBLE);
				cnic.setCnicNumber(mIntent.getStringExtra("cnic"));
				cnic.setDistrict(prefs.getDataFileName());
				cnic.setVerified("yes");
				nameLabel.setVisibility(View.VISIBLE);
				cnicLabel.setVisibility(View.VISIBLE);
				cnicTextView.setVisibility(View.VISIBLE);
				simLabel.setVisibility(View.VISIBLE);
				simDetailsTextView.setVisibility(View.VISIBLE);
				ntnLabel.setVisibility(View.VISIBLE);
				ntnDetailsTextView.setVisibility(View.VISIBLE);
				nameLabel.setTextColor(Color.RED);
				nameLabel.setText(this.getResources().getString(R.string.manualentry));
				nameTextView.setVisibility(View.GONE);
				fatherLabel.setVisibility(View.GONE);
				doBLabel.setVisibility(View.GONE);
				addressLabel.setVisibility(View.GONE);
				familyLabel.setVisibility(View.GONE);
				fatherTextView.setVisibility(View.GONE);
				UrduFatherTextView.setVisibility(View.GONE);
				UrduNameTextView.setVisibility(View.GONE);
				DobTextView.setVisibility(View.GONE);
				familyNumTextView.setVisibility(View.GONE);
				addressTextView.setVisibility(View.GONE);
				simDetailsTextView.setText(this.getResources().getString(R.string.notchecked));
				ntnDetailsTextView.setText(this.getResources().getString(R.string.notchecked));
				cnicTextView.setText(cnic.getCnicNumber());
				addContactRlt.setVisibility(View.INVISIBLE);
				shareRlt.setVisibility(View.INVISIBLE);
				this.cnicDB.open();
				this.cnicDB.insertPerson(cnic);
				this.cnicDB.close();

			} else {
				// The count is written back at once, so it survives if the activity is closed
				// before anything else happens.
				scanCount++;
				prefs.writeScanCount(String.valueOf(scanCount));
				MainMenu.adPending = true;
				backToMenu.setVisibility(View.VISIBLE);
				scanNew.setVisibility(View.VISIBLE);
				// Null or empty hex shows nothing beyond the layout defaults.
				// normalizeBarcodeParts repeats the split on the next line and may shift fields.
				if (hexData != null && !hexData.isEmpty()) {
					// putting barcode data to string array for easy access of each field
					barcodeDetails = this.hexData.split("0d");

					normalizeBarcodeParts();

					// Entry 0 of length 54 selects the full printed layout and length 20 the short
					// layout. Otherwise, a whole string of length 50 is read as a QR code, and
					// anything else is rejected.
					if (barcodeDetails[0].length() == 54 || barcodeDetails[0].length() == 20) {

						// The short layout yields only the number and date of birth, so the screen
						// shows the invalid-barcode label with just those two fields.
						if (barcodeDetails[0].length() == 20) {
							cnicTextView.setText(this.decodeCnicHex(this.barcodeDetails[1]));
							this.DobTextView.setText(this.decodeDob(this.barcodeDetails[3]));
							nameLabel.setVisibility(View.VISIBLE);
							cnicLabel.setVisibility(View.VISIBLE);
							cnicTextView.setVisibility(View.VISIBLE);
							simLabel.setVisibility(View.VISIBLE);
							simDetailsTextView.setVisibility(View.VISIBLE);
							ntnDetailsTextView.setVisibility(View.VISIBLE);
							ntnLabel.setVisibility(View.VISIBLE);
							DobTextView.setVisibility(View.VISIBLE);
							doBLabel.setVisibility(View.VISIBLE);
							nameLabel.setTextColor(Color.RED);
							nameLabel.setText(this.getResources().getString(R.string.invalidbarcode));
							nameTextView.setVisibility(View.GONE);
							UrduNameTextView.setVisibility(View.GONE);
							fatherLabel.setVisibility(View.GONE);
							addressLabel.setVisibility(View.GONE);
							familyLabel.setVisibility(View.GONE);
							fatherTextView.setVisibility(View.GONE);
							UrduFatherTextView.setVisibility(View.GONE);
							familyNumTextView.setVisibility(View.GONE);
							addressTextView.setVisibility(View.GONE);
							simDetailsTextView.setText(this.getResources().getString(R.string.notchecked));
							ntnDetailsTextView.setText(this.getResources().getString(R.string.notchecked));
						} else {
							// Each decode call fills cnic as a side effect, and decodeName and
							// decodeFatherName also set the Urdu names. That is why the Urdu views
							// read cnic right after those calls.
							this.cnicTextView.setText(this.decodeCnicHex(this.barcodeDetails[1]));
							this.familyNumTextView.setText(this.decodeFamilyNum(this.barcodeDetails[1]));
							this.DobTextView.setText(this.decodeDob(this.barcodeDetails[2]));
							this.nameTextView.setText(this.decodeName(this.barcodeDetails[3]));
							this.UrduNameTextView.setText(cnic.getUrduName());
							this.fatherTextView.setText(this.decodeFatherName(this.barcodeDetails[4]));
							this.UrduFatherTextView.setText(cnic.getUrduFatherName());
							this.addressTextView.setText(this.decodeAddress(this.barcodeDetails[5]));
						}

						String dateString = currentTime();
						// Built without zero padding, and MONTH is zero-based, hence the +1. Day 5
						// of the third month becomes 5/3/ followed by the year.
						String scanDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "/"
								+ (Calendar.getInstance().get(Calendar.MONTH) + 1) + "/"
								+ Calendar.getInstance().get(Calendar.YEAR);
						this.cnic.setScanDate(scanDate);
						this.cnic.setScanTime(dateString);
						this.cnic.setDistrict(prefs.getDataFileName());
						tracker.sendEvent("READ", "Barcode",
								Integer.toString(scanCount));
						// Numbers already in savedCnics are updated in place. New ones are
						// inserted and added to the list so later scans update them.
						if (!savedCnics.contains(cnic.getCnicNumber())) {
							cnicDB.open();
							cnicDB.insertPerson(cnic);
							cnicDB.close();
							savedCnics.add(cnic.getCnicNumber());
						} else {
							cnicDB.open();
							cnicDB.updatePerson(cnic);
							cnicDB.close();

						}

						simDetailsTextView.setText(this.getResources().getString(R.string.notchecked));
						ntnDetailsTextView.setText(this.getResources().getString(R.string.notchecked));


					} else if (hexData.length() == 50) {

						decodeQrCode(hexData);

					} else {
						// Not a card: every field is hidden and the four action areas are disabled
						// so no lookup runs on meaningless data.
						nameLabel.setTextColor(Color.RED);
						nameLabel.setTextSize(32);
						nameLabel.setText(R.string.notacnic);
						taxDetailsButton.setVisibility(View.GONE);
						fatherLabel.setVisibility(View.GONE);
						doBLabel.setVisibility(View.GONE);
						addressLabel.setVisibility(View.GONE);
						cnicLabel.setVisibility(View.GONE);
						familyLabel.setVisibility(View.GONE);
						simLabel.setVisibility(View.GONE);
						nameTextView.setVisibility(View.GONE);
						UrduNameTextView.setVisibility(View.GONE);
						fatherTextView.setVisibility(View.GONE);
						UrduFatherTextView.setVisibility(View.GONE);
						cnicTextView.setVisibility(View.GONE);
						DobTextView.setVisibility(View.GONE);
						familyNumTextView.setVisibility(View.GONE);
						addressTextView.setVisibility(View.GONE);
						simDetailsTextView.setVisibility(View.GONE);
						ntnLabel.setVisibility(View.GONE);
						ntnDetailsTextView.setVisibility(View.GONE);
						addContactRlt.setEnabled(false);
						simVerRlt.setEnabled(false);
						taxRlt.setEnabled(false);
						shareRlt.setEnabled(false);
					}
				}
				// The tax details button starts disabled after any scan; only a saved record with
				// long NTN details enable it.
				taxDetailsButton.setEnabled(false);
			}
		}
	}

	/**
	 * Formats as yyyyMMdd_HHmmss and drops the first nine characters, leaving HHmmss. For example,
	 * "143005" becomes "14:30:05".
	 */
	private String currentTime() {
		Date d = Calendar.getInstance().getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String s = sdf.format(d);
		String refined = s.substring(9);
		return refined.substring(0, 2) + ":"
				+ refined.substring(2, 4) + ":" + refined.substring(4);
	}

	/**
	 * Takes the characters at odd positions from the first 24 characters as the photo value and
	 * from the rest as the number. For a 50-character input, that is 12 and 13 characters. The
	 * record is inserted only when the number is new, and it is not added to savedCnics.
	 */
	private void decodeQrCode(String toDecode) {
		String photo = this
				.oddChars(toDecode.substring(0, 24));
		String nic = this
				.oddChars(toDecode.substring(24));
		cnic = new CnicRecord();
		cnic.setDistrict(prefs.getDataFileName());
		cnic.setCnicNumber(nic);
		cnic.setPhoto(photo);
		nameLabel.setVisibility(View.VISIBLE);
		cnicLabel.setVisibility(View.VISIBLE);
		cnicTextView.setVisibility(View.VISIBLE);
		simLabel.setVisibility(View.VISIBLE);
		simDetailsTextView.setVisibility(View.VISIBLE);
		ntnDetailsTextView.setVisibility(View.VISIBLE);
		ntnLabel.setVisibility(View.VISIBLE);
		tracker.sendEvent("READ", "QRCODE", Integer.toString(scanCount));
		if (!savedCnics.contains(cnic.getCnicNumber())) {
			cnicDB.open();
			cnicDB.insertPerson(cnic);
			cnicDB.close();
		}

		nameLabel.setTextColor(Color.RED);
		nameLabel.setText(this.getResources().getString(R.string.smartcardonlycnic));
		nameTextView.setVisibility(View.GONE);
		UrduNameTextView.setVisibility(View.GONE);
		fatherLabel.setVisibility(View.GONE);
		doBLabel.setVisibility(View.GONE);
		addressLabel.setVisibility(View.GONE);
		familyLabel.setVisibility(View.GONE);
		fatherTextView.setVisibility(View.GONE);
		UrduFatherTextView.setVisibility(View.GONE);
		DobTextView.setVisibility(View.GONE);
		familyNumTextView.setVisibility(View.GONE);
		addressTextView.setVisibility(View.GONE);
		simDetailsTextView.setText(this.getResources().getString(R.string.notchecked));
		ntnDetailsTextView.setText(this.getResources().getString(R.string.notchecked));
		cnicTextView.setText(cnic.getCnicNumber());
	}


		// keeps only the characters at odd positions
		private String oddChars(String string) {
			// Starts at index 1 and steps by 2. "a1b2c3" gives "123", and a final character at an
			// even index is dropped, so "abc" gives "b".
			String result = "";
			for (int i = 1; i <= (string.length() - 1); i += 2) {
				result += string.charAt(i);

			}
			return result;
		}

		/**
		 * With fewer than 8 parts and an input length other than 50, hexData is emptied.
		 * Otherwise, when part 2 is not 12 long and part 0 is not 20 long, parts 2 to 9 move down
		 * one slot, overwriting part 1. The last filled slots keep their old values.
		 */
		private void normalizeBarcodeParts() {
			barcodeDetails= this.hexData.split("0d");
			if (barcodeDetails.length < 8 && hexData.length() != 50) {
				this.hexData = "";
			} else if (hexData.length() != 50 && barcodeDetails[2].length() != 12 && barcodeDetails[0].length() != 20) {
				barcodeDetails[1] = barcodeDetails[2];
				barcodeDetails[2] = barcodeDetails[3];
				barcodeDetails[3] = barcodeDetails[4];
				barcodeDetails[4] = barcodeDetails[5];
				barcodeDetails[5] = barcodeDetails[6];
				barcodeDetails[6] = barcodeDetails[7];
				if (barcodeDetails.length > 8) {
					barcodeDetails[7] = barcodeDetails[8];
				}
				if (barcodeDetails.length > 9) {
					barcodeDetails[8] = barcodeDetails[9];
				}
			}
		}

		/**
		 * Splits the page on "<td" and reads cells 8, 10, 12, 14 and 16 in that order. From each,
		 * it takes the last ";" piece, then the text after its first ">", up to the first
		 * character with code 60. Fewer cells or a missing ">" throws an index exception. The
		 * array is also kept in simCounts.
		 */
		final String[] parseSimCounts(String html) {
			simCounts = new String[5];
			String cells[] = html.split("<td");
			String semicolonParts[] = cells[8].split(";");
			String tagParts[] = semicolonParts[semicolonParts.length - 1].split(">");
			simCounts[0] = tagParts[1].substring(0, tagParts[1].indexOf(60));
			Log.i("", "");
			semicolonParts = cells[10].split(";");
			tagParts = semicolonParts[semicolonParts.length - 1].split(">");
			simCounts[1] = tagParts[1].substring(0, tagParts[1].indexOf(60));
			Log.i("", "");
			semicolonParts = cells[12].split(";");
			tagParts = semicolonParts[semicolonParts.length - 1].split(">");
			simCounts[2] = tagParts[1].substring(0, tagParts[1].indexOf(60));
			Log.i("", "");
			semicolonParts = cells[14].split(";");
			tagParts = semicolonParts[semicolonParts.length - 1].split(">");
			simCounts[3] = tagParts[1].substring(0, tagParts[1].indexOf(60));
			Log.i("", "");
			semicolonParts = cells[16].split(";");
			tagParts = semicolonParts[semicolonParts.length - 1].split(">");
			simCounts[4] = tagParts[1].substring(0, tagParts[1].indexOf(60));

			return simCounts;

		}

		/**
		 * ntnRequestPending is true from the moment a detail search is queued until a result or a
		 * parse failure. parseFailures counts each failed parse.
		 */
		boolean ntnRequestPending = false;
		boolean busy = false;
		int parseFailures = 0;
		private String lastResponse;

		/**
		 * The URL gets a random query value from 0 to 8. The reload runs through runOnUiThread
		 * because the WebView must be driven on the UI thread.
		 */
		final void startTaxLookup(String nic) {
			taxUrl = "https://e.fbr.gov.pk/Registration/onlinesearchTaxpayer.aspx?rand="
					+ (new Random().nextInt(9));
			runOnUiThread(new ReloadPageRunnable(this));
		}

		/**
		 * The id to click is the text between the first "(" and the first ")"; for example
		 * "go(btn1)" gives "btn1". A missing bracket, or ")" before "(", makes substring throw,
		 * which takes the retry path.
		 */
		final void onTaxHtmlReceived(String html) {
			try {
				lastResponse = html;
				Log.i("HTML ", lastResponse);
				String idToClick = lastResponse.substring(html.indexOf('(') + 1, html.indexOf(')'));
				Log.i("HTML1 ", idToClick);
				ntnRequestPending = true;
				int randomVal = (new Random()).nextInt(999);
				if (progressPending) {
					progressDialog.dismiss();
					progressPending = false;
				} else{
					runOnUiThread(new SearchDetailRunnable (this,randomVal,idToClick));
				}

			}  catch (StringIndexOutOfBoundsException ioobe){
				Log.i("devuh", "exception called");

				ntnRequestPending = false;
				parseFailures++;
				if (progressPending) {
					progressDialog.dismiss();
					progressPending = false;
				} else{
					runOnUiThread(new RetryRunnable(this));
				}
			}
		}

		/**
		 * The not-found message queues NoRecordsRunnable but does not stop the method, so the
		 * response is still stored and shown.
		 */
		final void onNtnResponse(String response_text) {
			if(response_text.toLowerCase().contains("requested information not found")) {
				runOnUiThread(new NoRecordsRunnable(this));
			}
			String ntnDetails = "<html><body>";
			ntnDetails += "<table>" + response_text + "</table>";
			ntnDetails += "</body></html>";

			// Everything from "<span>Print</span>" on is dropped. The fixed closing markup is
			// appended so the table renders as a full page.
			String ntnResponse = ntnDetails.split("<span>Print</span>")[0];
			ntnResponse +=
					"</a></div>\n"
					+ "            </td>\n"
					+ "            <td><div class=\"buttons\">\n"
					+ "                              \n"
					+ "                 </div>\n"
					+ "            </td>\n"
					+ "            </tr>\n"
					+ "            </tbody></table>\n"
					+ "                \n"
					+ "            </td>\n" + "\n"
					+ "            <td></td>\n"
					+ "            </tr>\n" + "\n"
					+ "            <tr>\n"
					+ "                <td align=\"center\" colspan=\"7\" valign=\"top\">\n"
					+ "                   \n" + "                </td>\n"
					+ "            </tr>\n" + "        </tbody></table>"
					+ "</body></html>";
			// The stored HTML becomes the record's NTN details; its length later decides whether tax records
			// are shown (over 80 characters) or a dialog is offered at all (over 20).
			this.cnic.setNtnHtml(ntnResponse);
			runOnUiThread(new NtnResultDialog(this,ntnResponse));
			this.cnicDB.open();
			this.cnicDB.updateHtml(cnic, ntnResponse);
			this.cnicDB.close();
			ntnRequestPending = false;

		}

		/**
		 * Cuts the input to 26 characters and turns each pair of hex digits into one character, so
		 * "3132" yields two characters. The loop bound comes from barcodeDetails[1], and pairs
		 * that fail to parse or run past the text are skipped by the catch. Input shorter than 26
		 * characters makes substring throw.
		 */
		public String decodeCnicHex(String nicHex) {
			if (nicHex.length() != 26) {
				nicHex = nicHex.substring(0, 26);
			}

			String nicNumHex = "";

			for (int i = 0; i <= (this.barcodeDetails[1].length() - 2); i += 2) {
				try {
					int cnicNum = Integer.parseInt(
							nicHex.substring(i, (i + 2)), 16);
					nicNumHex = nicNumHex + (char) cnicNum;
				} catch (Exception e) {

				}
			}
			cnic.setCnicNumber(nicNumHex);
			return nicNumHex;
		}

		/**
		 * Counts a connection that is still being set up as online. No active network returns
		 * false.
		 */
		public boolean isOnline() {
			ConnectivityManager cm = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
			return false;
		}

		/**
		 * Reads barcodeDetails[2] rather than its argument. Every two hex digits become one
		 * character, and odd digits or non-hex text throw NumberFormatException.
		 */
		public String decodeFamilyNum(String familyNumHex) {
			String familyNumber = "";

			for (int i = 0; i <= (this.barcodeDetails[2].length() - 2); i += 2) {
				int familyNum = Integer.parseInt(barcodeDetails[2].substring(i,
						(i + 2)), 16);
				familyNumber = familyNumber + (char) familyNum;
			}
			cnic.setFamilyNumber(familyNumber);
			return familyNumber;
		}

		/**
		 * Reads barcodeDetails[3]. When it is 20 hex digits long, the pairs at offsets 8 and 14
		 * are skipped as separators, and the rest fill year (0 to 6), month (10 to 12) and day (16
		 * to 18). Other lengths are decoded pair by pair as they are.
		 */
		public String decodeDob(String dobHex) {
			String formatedDob = "";
			if (this.barcodeDetails[3].length() == 20) {

				String year = "";
				String month = "";
				String day = "";
				for (int i = 0; i <= (this.barcodeDetails[3].length() - 2); i += 2) {

					if (i != 8 && i != 14) {
						int dobNum = Integer.parseInt(barcodeDetails[3]
								.substring(i, (i + 2)), 16);
						char ch = (char) dobNum;
						if (i <= 6) {
							year += ch;
						} else if (i <= 12) {
							month += ch;
						} else {
							day += ch;
						}
					}
				}
				// Text like "1990-05-12" gives year "1990", month "05", day "12" and returns "12051990".
				formatedDob = day + month + year;
			} else {

				for (int i = 0; i <= (this.barcodeDetails[3].length() - 2); i += 2) {
					int dobNum = Integer.parseInt(barcodeDetails[3].substring(i,
							(i + 2)), 16);
					formatedDob = formatedDob + (char) dobNum;
				}

			}
			formatedDob = formatedDob.trim();
			// A 4-character result is left as it is. Any other result gets slashes after its
			// second and fourth characters, so "12051990" becomes "12/05/1990", and a result
			// shorter than 4 throws.
			if (formatedDob.trim().length() != 4) {
				formatedDob = formatedDob.substring(0, 2) + "/"
						+ formatedDob.substring(2, 4) + "/"
						+ formatedDob.substring(4);
			}
			cnic.setDateOfBirth(formatedDob);
			return formatedDob;
		}

		/**
		 * Reads barcodeDetails[4] in groups of four hex digits with the two bytes swapped, so
		 * group "4100" is parsed as "0041". A group starting with "20" is a one-byte space. The
		 * database then maps the space-separated words to an Urdu name.
		 */
		public String decodeName(String nameHex) {
			String nameDecoded = "";
			for (int i = 0; i <= (this.barcodeDetails[4].length() - 4); i += 4) {
				String toEval = barcodeDetails[4].substring(i, (i + 4));
				String firstPart = toEval.substring(0, 2);
				toEval = toEval.substring(2) + firstPart;
				if (firstPart.equalsIgnoreCase("20")) {
					// Combined with the loop's +4, this advances only two digits, because a space
					// takes one byte, not two.
					i = i - 2;
					nameDecoded += " ";
				} else {
					int nameNum = Integer.parseInt(toEval, 16);
					nameDecoded += (char) nameNum;
				}
			}

			cnicDB.open();
			String urduName = cnicDB.translateNames(nameDecoded.split(" "));
			cnicDB.close();
			cnic.setName(nameDecoded);
			cnic.setUrduName(urduName);
			return nameDecoded;
		}

		/**
		 * Same decoding as decodeName, reading barcodeDetails[5]. The result is stored as the
		 * father name and its Urdu translation.
		 */
		public String decodeFatherName(String fnameHex) {
			String fNameDecoded = "";
			for (int i = 0; i <= (this.barcodeDetails[5].length() - 4); i += 4) {
				String toEval = barcodeDetails[5].substring(i, (i + 4));
				String firstPart = toEval.substring(0, 2);
				toEval = toEval.substring(2) + firstPart;
				if (firstPart.equalsIgnoreCase("20")) {
					i = i - 2;
					fNameDecoded += " ";
				} else {
					int nameNum = Integer.parseInt(toEval, 16);
					fNameDecoded += (char) nameNum;
				}
			}

			cnicDB.open();
			String urduFatherName = cnicDB.translateNames(fNameDecoded.split(" "));
			cnicDB.close();
			cnic.setUrduFatherName(urduFatherName);
			cnic.setFatherName(fNameDecoded);
			return fNameDecoded;
		}

		/**
		 * Reads barcodeDetails[6]. A leading "20" is a one-byte space, and a second byte other
		 * than "06" makes the first byte a one-byte character; both advance two digits. Otherwise
		 * the swapped pair is one two-byte character. For example, "4142" yields the character
		 * from "41" and moves on by two. The last decoded character is cut off, so an empty result
		 * throws.
		 */
		public String decodeAddress(String addressHex) {
			String addressDecoded = "";
			for (int i = 0; i <= (this.barcodeDetails[6].length() - 4); i += 4) {
				String toEval = barcodeDetails[6].substring(i, (i + 4));
				String firstPart = toEval.substring(0, 2);
				String secondPart = toEval.substring(2);
				toEval = secondPart + firstPart;
				if (firstPart.equalsIgnoreCase("20")) {
					i = i - 2;
					addressDecoded += " ";
				} else if (!secondPart.equalsIgnoreCase("06")) {
					i = i - 2;

					int nameNum = Integer.parseInt(firstPart, 16);
					addressDecoded += (char) nameNum;
				} else {

					int nameNum = Integer.parseInt(toEval, 16);
					addressDecoded += (char) nameNum;
				}
			}
			addressDecoded = addressDecoded.substring(0,
					addressDecoded.length() - 1);
			cnic.setAddress(addressDecoded);
			return addressDecoded;
		}

		@Override
		public void onBackPressed() {
			// Sets the static flag on ManualEntryActivity before the normal back handling closes
			// this screen.
			ManualEntryActivity.backPressed = true;

			super.onBackPressed();
		}

		@Override
		public void onClick(View v) {
			Intent addContact;
			switch (v.getId()) {
				case R.id.taxdetails_btn:

					// Tax details of 20 characters or fewer open nothing. Longer ones are shown in
					// a dialog whose Update button refetches when online.
					if (cnic.getNtnHtml().length() > 20){
						WebView wv = new WebView(this);
						wv.loadData(cnic.getNtnHtml(), "text/html", "UTF-8");
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
								WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA);
						wv.setLayoutParams(lp);
						AlertDialog.Builder alert = new AlertDialog.Builder(this);
						alert.setView(wv);
						alert.setNegativeButton("Okay", null);
						alert.setPositiveButton("Update",
								new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
								int id) {
									if (isOnline()) {
										new NtnFetchThread(InfoActivity.this, "https://cnic.sims.pk/redirect.php?subCnic="
												+ cnic.getCnicNumber(), 1, true).start();
									} else {
										Toast.makeText(InfoActivity.this, R.string.nointernetconnection,
												Toast.LENGTH_SHORT).show();
									}

								}
							});
						alert.show();
					}

				break;

				case R.id.addcontact:
					addContact = new Intent(ContactsContract.Intents.Insert.ACTION);
					addContact.setType(ContactsContract.Contacts.CONTENT_TYPE);
					addContact.putExtra(ContactsContract.Intents.Insert.NAME,
							cnic.getName());
					addContact.putExtra(ContactsContract.Intents.Insert.POSTAL,
							cnic.getAddress());
					addContact.putExtra(ContactsContract.Intents.Insert.NOTES,
							"NIC no. : " + cnic.getCnicNumber()
							+ "\nDate of Birth : " + cnic.getDateOfBirth()
							+ "\nFather Name : " + cnic.getFatherName()
							+ "\nFamily no. : " + cnic.getFamilyNumber());
					// Prefills the system contact editor with name, postal address and a notes
					// block holding the card fields.
					startActivityForResult(addContact, 100);
					break;

				case R.id.simveri_btn:
					if (isOnline()) {
						Log.i("devss", cnic.getCnicNumber());
						// The system property "cnicreader.sims.url" can replace the lookup base.
						// The card number is always appended.
						new SimFetchThread(InfoActivity.this, System.getProperty("cnicreader.sims.url", "https://cnic.sims.pk/redirect.php?subCnic=")
								+ cnic.getCnicNumber(), 1, true).start();
					} else {
						Toast.makeText(this, R.string.nointernetconnection,
								Toast.LENGTH_SHORT).show();
					}
					break;



				case R.id.tax_btn:
					// Over 80 characters shows the stored tax HTML. 21 to 80 shows the
					// not-found-last-time text. 20 or fewer starts a fetch at once, which is kept
					// in taxTask.
					if (cnic.getNtnHtml().length() > 20) {
						WebView wv = new WebView(this);
						if (cnic.getNtnHtml().length() > 80) {
							wv.loadData(cnic.getNtnHtml(), "text/html", "UTF-8");
						} else {
							wv.loadData(getString(R.string.requestedinfonotfoundlasttime), "text/html", "UTF-8");
						}
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
								WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA);
						wv.setLayoutParams(lp);
						AlertDialog.Builder alert = new AlertDialog.Builder(this);
						alert.setView(wv);
						alert.setNegativeButton("Okay", null);
						alert.setPositiveButton("Update",
								new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
								int id) {
									if (isOnline()) {
										new NtnFetchThread(InfoActivity.this, "https://cnic.sims.pk/redirect.php?subCnic="
												+ cnic.getCnicNumber(), 1, true).start();
									} else {
										Toast.makeText(InfoActivity.this, R.string.nointernetconnection,
												Toast.LENGTH_SHORT).show();
									}

								}
							});
						alert.show();
					} else {
						taxTask = new NtnFetchThread(this, "https://cnic.sims.pk/redirect.php?subCnic="
								+ cnic.getCnicNumber(), 1, true);
						taxTask.start();
					}
					break;

				case R.id.share_btn:
					shareRecord(InfoActivity.this, this.cnic);
					break;
				case R.id.backtomenu:

					// backtomenu clears and scannew sets the static BarcodeGraphic.scanning flag,
					// and both then close this screen.
					BarcodeGraphic.scanning = false;
					finish();

					break;
				case R.id.scannew:
					BarcodeGraphic.scanning = true;
					finish();
					break;
			}
		}

		String hexData;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_info);
			ActionBar myBar = getActionBar();
			myBar.setDisplayShowHomeEnabled(false);
			myBar.setDisplayShowTitleEnabled(false);
			LayoutInflater mInflater = LayoutInflater.from(InfoActivity.this);
			mIntent = getIntent();
			mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
			hexData = this.getIntent().getStringExtra("hex");
			findViews();
			myBar.setCustomView(mCustomView);
			myBar.setDisplayShowCustomEnabled(true);
			loadFromIntents();
			addContactRlt.setOnClickListener(this);
			simVerRlt.setOnClickListener(this);
			scanNew.setOnClickListener(this);
			backToMenu.setOnClickListener(this);
			taxRlt.setOnClickListener(this);
			taxDetailsButton.setOnClickListener(this);
			shareRlt.setOnClickListener(this);
			simVerRlt.setVisibility(View.VISIBLE);
			if (isOnline() && !prefs.isRemoveAds()) {
				initAds();
			}

		}

		@Override
		protected void onResume() {

			super.onResume();
			WindowManager windowManager;
			Display display;
			double displayHeight;
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
			displayHeight = display.getHeight();

			if (!isOnline()) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, ((int) displayHeight
						/ 100 * 4));
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(0, 0, 0, 5);
				bottomlayout.setLayoutParams(params);

			}

		}

	}
