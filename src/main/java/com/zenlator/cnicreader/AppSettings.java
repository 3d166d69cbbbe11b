/*
 * Wraps the app's private shared preferences plus one private file that holds a scan count; the
 * flags and the chosen data file name live in preferences. Every setter commits at once, so a
 * value is written before the call returns.
 */
package com.zenlator.cnicreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppSettings {

	/**
	 * Static, so every instance shares one preferences object and editor; each new AppSettings
	 * reassigns both.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;

	Context context;

	private String cachePath;

	private String fileName = "tmp2015";
	File scanFile;

	public AppSettings(Context context) {
		prefs = context.getSharedPreferences("cnic reader", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		this.context = context;

		initPaths();

		// Runtime permissions exist only from Android M on, so older devices are marked as already
		// holding both permits.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
		setBothPermits(true);}
	}

	private void initPaths() {
		cachePath = context.getCacheDir().getPath();
		scanFile = new File(context.getFilesDir(), fileName);
	}

	/**
	 * Returns the trimmed last line of the scan file, or "0" if the file cannot be read (including
	 * when it does not exist yet) or that line is blank.
	 */
	public String readScanCount() {

		String msg = "";

		try {
			FileInputStream fstream = new FileInputStream(scanFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			// keep only the last line of the file
			while ((strLine = br.readLine()) != null) {
				msg = strLine;
			}

			in.close();
		} catch (IOException e) {

			e.printStackTrace();
			return "0";
		}

		if (msg.trim().isEmpty()) {
			return "0";
		}

		return msg.trim();

	}

	/**
	 * Stores the count under "scancount" in preferences and as the whole content of the scan file,
	 * replacing what was there; readScanCount reads only the file.
	 */
	public void writeScanCount(String msg) {

		prefsEditor.putString("scancount", msg);
		prefsEditor.commit();

		try {
			FileOutputStream fos = new FileOutputStream(scanFile);
			fos.write(msg.getBytes());

			fos.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public void setRemoveAds(boolean removeAds) {
		prefsEditor.putBoolean("removeads", removeAds);
		prefsEditor.commit();
	}
	
	public String getDataFileName() {

		return prefs.getString("dataFile_name", "Default");
	}

	public void setDataFileName(String fileName) {
		prefsEditor.putString("dataFile_name", fileName);
		prefsEditor.commit();
	}
	
	public void setBothPermits(boolean isAllowed) {
		prefsEditor.putBoolean("bothpermits", isAllowed);
		prefsEditor.commit();
	}

	public boolean isRemoveAds() {
		return prefs.getBoolean("removeads", false);
	}


	public boolean isBothPermits() {
		return prefs.getBoolean("bothpermits", false);
	}
	
	

}
