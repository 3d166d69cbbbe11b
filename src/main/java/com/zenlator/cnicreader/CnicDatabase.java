/*
 * Wraps the app's SQLite database: a persons table of card records matched by cnic and district, a
 * datafiles table of user-made file names and a names table of English to Urdu spellings. Callers
 * must call open() before any query or update and close() afterwards, because every method uses
 * the db field that open sets. Reads limit rows to the current data file from AppSettings.
 * updatePerson and updateHtml instead match on the record's own district, so a record can be
 * updated even when its district is not the current file.
 */
package com.zenlator.cnicreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Saved records. The schema and the names table ship with the app in res/raw/cnicdatabase.sql.
 * A record's district holds the name of its data file; records are read for the current data file
 * (AppSettings.getDataFileName). SIM counts and the tax html are written only by updateSimCounts
 * and updateHtml, so until then they hold the schema's defaults.
 */
public class CnicDatabase extends SQLiteOpenHelper {

	/**
	 * Kept to read the raw schema resource and the current data file name from settings.
	 */
	Context context;
	/**
	 * Null until open() is called; every query and update below goes through it.
	 */
	SQLiteDatabase db;

	public CnicDatabase(Context c) {
		// Version 1 with no cursor factory; onCreate runs only when the database file does not
		// exist yet.
		super(c, "cnicreader.db", null, 1);
		context = c;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The script is split on semicolons because execSQL runs one statement at a time, so the
		// script must not hold a semicolon inside a string literal.
		Scanner statements = new Scanner(context.getResources().openRawResource(
				R.raw.cnicdatabase), "UTF-8").useDelimiter(";");
		while (statements.hasNext()) {
			String statement = statements.next();
			// Skips blank pieces, such as the whitespace after the final semicolon.
			if (!statement.trim().isEmpty()) {
				database.execSQL(statement);
			}
		}
		statements.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	public void open() {
		// getWritableDatabase creates the file and runs onCreate on first use.
		db = getWritableDatabase();
	}

	private String dataFile() {
		// Read on every call, so a file switch made in DataFileActivity applies to the next query
		// without reopening.
		return new AppSettings(context).getDataFileName();
	}

	/**
	 * Leaves out the SIM counts and html, so an insert keeps their schema defaults and
	 * updatePerson leaves them untouched.
	 */
	private ContentValues details(CnicRecord r) {
		ContentValues v = new ContentValues();
		v.put("cnic", r.getCnicNumber());
		v.put("name", r.getName());
		v.put("fathername", r.getFatherName());
		v.put("dateofbirth", r.getDateOfBirth());
		v.put("gender", r.getGender());
		v.put("issuedate", r.getIssueDate());
		v.put("expirydate", r.getExpiryDate());
		v.put("address", r.getAddress());
		v.put("district", r.getDistrict());
		v.put("province", r.getProvince());
		v.put("placeofbirth", r.getPlaceOfBirth());
		v.put("photo", r.getPhoto());
		v.put("verified", r.getVerified());
		v.put("familynumber", r.getFamilyNumber());
		v.put("urduname", r.getUrduName());
		v.put("urdufathername", r.getUrduFatherName());
		v.put("scandate", r.getScanDate());
		v.put("scantime", r.getScanTime());
		return v;
	}

	/**
	 * Reads every column, including the SIM counts and html; getColumnIndexOrThrow throws when a
	 * column is missing, so callers must query all columns with a null projection.
	 */
	private CnicRecord toRecord(Cursor c) {
		CnicRecord r = new CnicRecord();
		r.setCnicNumber(c.getString(c.getColumnIndexOrThrow("cnic")));
		r.setName(c.getString(c.getColumnIndexOrThrow("name")));
		r.setFatherName(c.getString(c.getColumnIndexOrThrow("fathername")));
		r.setDateOfBirth(c.getString(c.getColumnIndexOrThrow("dateofbirth")));
		r.setGender(c.getString(c.getColumnIndexOrThrow("gender")));
		r.setIssueDate(c.getString(c.getColumnIndexOrThrow("issuedate")));
		r.setExpiryDate(c.getString(c.getColumnIndexOrThrow("expirydate")));
		r.setAddress(c.getString(c.getColumnIndexOrThrow("address")));
		r.setDistrict(c.getString(c.getColumnIndexOrThrow("district")));
		r.setProvince(c.getString(c.getColumnIndexOrThrow("province")));
		r.setPlaceOfBirth(c.getString(c.getColumnIndexOrThrow("placeofbirth")));
		r.setPhoto(c.getString(c.getColumnIndexOrThrow("photo")));
		r.setVerified(c.getString(c.getColumnIndexOrThrow("verified")));
		r.setFamilyNumber(c.getString(c.getColumnIndexOrThrow("familynumber")));
		r.setUrduName(c.getString(c.getColumnIndexOrThrow("urduname")));
		r.setUrduFatherName(c.getString(c.getColumnIndexOrThrow("urdufathername")));
		r.setScanDate(c.getString(c.getColumnIndexOrThrow("scandate")));
		r.setScanTime(c.getString(c.getColumnIndexOrThrow("scantime")));
		r.setTelenorCount(c.getString(c.getColumnIndexOrThrow("telenor")));
		r.setMobilinkCount(c.getString(c.getColumnIndexOrThrow("mobilink")));
		r.setUfoneCount(c.getString(c.getColumnIndexOrThrow("ufone")));
		r.setZongCount(c.getString(c.getColumnIndexOrThrow("zong")));
		r.setWaridCount(c.getString(c.getColumnIndexOrThrow("warid")));
		r.setNtnHtml(c.getString(c.getColumnIndexOrThrow("html")));
		return r;
	}

	public List<String> getNicNums() {
		List<String> nums = new ArrayList<String>();
		// Returns only the numbers in the current data file; ManualEntryActivity uses the list to
		// reject duplicates.
		Cursor c = db.query("persons", new String[] { "cnic" }, "district = ?",
				new String[] { dataFile() }, null, null, null);
		while (c.moveToNext()) {
			nums.add(c.getString(0));
		}
		c.close();
		return nums;
	}

	public List<CnicRecord> getPersons() {
		List<CnicRecord> persons = new ArrayList<CnicRecord>();
		// A null projection selects all columns, which toRecord needs.
		Cursor c = db.query("persons", null, "district = ?",
				new String[] { dataFile() }, null, null, null);
		while (c.moveToNext()) {
			persons.add(toRecord(c));
		}
		c.close();
		return persons;
	}

	public CnicRecord findPerson(String nicNum) {
		CnicRecord person = null;
		Cursor c = db.query("persons", null, "cnic = ? AND district = ?",
				new String[] { nicNum, dataFile() }, null, null, null);
		// If several rows share the number in this file, only the first one returned is used; with
		// no match the result is null.
		if (c.moveToFirst()) {
			person = toRecord(c);
		}
		c.close();
		return person;
	}

	public void insertPerson(CnicRecord person) {
		// Does not check for an existing cnic; ManualEntryActivity checks getNicNums before
		// calling it.
		db.insert("persons", null, details(person));
	}

	public void updatePerson(CnicRecord person) {
		// Matches on the record's own district, not on the current data file.
		db.update("persons", details(person), "cnic = ? AND district = ?",
				new String[] { person.getCnicNumber(), person.getDistrict() });
	}

	public void updateHtml(CnicRecord person, String html) {
		ContentValues v = new ContentValues();
		v.put("html", html);
		db.update("persons", v, "cnic = ? AND district = ?",
				new String[] { person.getCnicNumber(), person.getDistrict() });
	}

	/**
	 * Unlike updateHtml, this matches on the current data file, so it changes only the row in the
	 * file selected now.
	 */
	public void updateSimCounts(String cnic, String telenor, String mobilink,
			String ufone, String zong, String warid) {
		ContentValues v = new ContentValues();
		v.put("telenor", telenor);
		v.put("mobilink", mobilink);
		v.put("ufone", ufone);
		v.put("zong", zong);
		v.put("warid", warid);
		db.update("persons", v, "cnic = ? AND district = ?",
				new String[] { cnic, dataFile() });
	}

	public List<String> getDataFileNames() {
		List<String> names = new ArrayList<String>();
		// Holds only user-added names; DataFileActivity adds Default itself.
		Cursor c = db.query("datafiles", new String[] { "name" }, null, null,
				null, null, null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		return names;
	}

	public void addDataFile(String name) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		db.insert("datafiles", null, v);
	}

	/** Removes the data file's name. */
	public void removeDataFile(String name) {
		// The file's records stay in persons; deleteDataFileRecords removes them separately.
		db.delete("datafiles", "name = ?", new String[] { name });
	}

	/** Deletes the data file's records. */
	public void deleteDataFileRecords(String name) {
		// Matches district exactly, so it removes every record saved under that file name.
		db.delete("persons", "district = ?", new String[] { name });
	}

	/** The Urdu spelling of each word from the names table; a word not listed stays as it is. */
	public String translateNames(String[] words) {
		String urdu = "";
		for (String word : words) {
			// Blank entries, such as those from splitting on repeated spaces, are skipped so they
			// add no extra spaces.
			if (word.trim().isEmpty()) {
				continue;
			}
			// One exact-match lookup per trimmed word; for example {"Ali", " ", "Khan"} with only
			// Ali listed gives Ali's Urdu spelling, a space, then Khan.
			Cursor c = db.query("names", new String[] { "urdu" }, "english = ?",
					new String[] { word.trim() }, null, null, null);
			urdu += (c.moveToFirst() ? c.getString(0) : word.trim()) + " ";
			c.close();
		}
		// Drops the trailing space added after the last word; input with no words gives an empty
		// string.
		return urdu.trim();
	}
}
