/*
 * Main screen that switches between the menu and a camera preview within one layout. On creation
 * it sets up ads, a detector that feeds BarcodeGraphic and a back-camera CameraSource, then asks
 * for camera and storage permissions. A scan starts by setting BarcodeGraphic.scanning and showing
 * the camera; onResume reopens the camera while that flag is set, onPause always releases it, and
 * back clears it. While adPending is set, onResume loads an interstitial, and
 * showInterstitialIfReady shows it once loaded.
 */
package com.zenlator.cnicreader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.vision.Detector;
import com.zenlator.cnicreader.camera.CameraSource;
import com.zenlator.cnicreader.camera.CameraSourceBuilder;
import com.zenlator.cnicreader.camera.GraphicOverlay;
import com.zenlator.updater.MessageLoader;

import java.io.IOException;

public class MainMenu extends Activity implements View.OnClickListener {
	/**
	 * Set by InfoActivity after a scan; the interstitial is shown once back on the menu.
	 */
	static boolean adPending = false;
	AppSettings prefs;
	InterstitialAd interstitial;
	CameraSource cameraSource;
	View menuLayout, cameraLayout;
	SurfaceView preview;
	GraphicOverlay overlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		prefs = new AppSettings(this);
		boolean removeAds = prefs.isRemoveAds();
		// The remove-ads flag is read once here for the loader and the banner; later checks read
		// prefs again.
		new MessageLoader(this, getResources().getBoolean(R.bool.isDebug), removeAds);
		menuLayout = findViewById(R.id.menu_layout);
		cameraLayout = findViewById(R.id.camera_layout);
		preview = (SurfaceView) findViewById(R.id.preview);
		overlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);
		findViewById(R.id.scan_btn).setOnClickListener(this);
		findViewById(R.id.manual_btn).setOnClickListener(this);
		findViewById(R.id.records_btn).setOnClickListener(this);
		findViewById(R.id.settings_btn).setOnClickListener(this);
		findViewById(R.id.contact_btn).setOnClickListener(this);

		AdView adView = (AdView) findViewById(R.id.adView);
		if (!removeAds) {
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adView.setVisibility(View.GONE);
		}
		// Created even when ads are removed, because loading is gated in onResume.
		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(new MainAdListener(this));

		// The detector's results go to BarcodeGraphic, which draws on the overlay and opens
		// InfoActivity.
		Detector detector = new Detector();
		detector.setProcessor(new BarcodeGraphic(overlay));
		// Asks for 1600x1024 at 15 fps; CameraSource picks the closest supported size and fps
		// range when it starts.
		cameraSource = new CameraSourceBuilder(this, detector).setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
				.setRequestedPreviewSize(1600, 1024).setRequestedFps(15.0f)
				.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE).build();
		askPermits();
	}

	private void askPermits() {
		// The flag is set true only when both permissions are already granted; otherwise both are
		// requested together with request code 1.
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			prefs.setBothPermits(true);
		} else {
			requestPermissions(new String[] { Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Stores true only when exactly two results arrive and both are granted, so a cancelled
		// request, which gives an empty array, stores false; the request code is not checked.
		prefs.setBothPermits(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& grantResults[1] == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Turns the camera on; the purchase flow calls it when PurchaseManager.pendingScan is set.
	 */
	void startScanning() {
		// Uses the stored flag instead of checking permissions again, so scanning stays blocked
		// until askPermits or a request result sets it true.
		if (!prefs.isBothPermits()) {
			Toast.makeText(this, R.string.main_permits_needed, Toast.LENGTH_SHORT).show();
			askPermits();
			return;
		}
		// Set before the camera starts so a detection in the first frames is handled, and so
		// onResume restarts the camera if the activity is paused mid-scan.
		BarcodeGraphic.scanning = true;
		showCamera();
	}

	private void showCamera() {
		menuLayout.setVisibility(View.GONE);
		cameraLayout.setVisibility(View.VISIBLE);
		// Clears marks left from an earlier scan.
		overlay.clear();
		try {
			cameraSource.start(preview.getHolder());
			// The preview size is only known after start, so the overlay gets it here to scale
			// preview coordinates.
			overlay.setCameraInfo(cameraSource.previewSize.width, cameraSource.previewSize.height, cameraSource.facing);
		} catch (IOException e) {
			// Releases whatever start managed to open.
			cameraSource.stop();
		}
	}

	void showInterstitialIfReady() {
		// Clearing adPending before show makes each pending flag show at most one interstitial.
		if (adPending && !prefs.isRemoveAds() && interstitial.isLoaded()) {
			adPending = false;
			interstitial.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.scan_btn:
				// Users with the upgrade scan straight away; others get a dialog offering the
				// upgrade or a scan with ads.
				if (prefs.isRemoveAds()) {
					startScanning();
				} else {
					new AlertDialog.Builder(this).setTitle(R.string.main_upgrade_title)
							.setMessage(R.string.main_upgrade_message)
							.setPositiveButton(R.string.main_upgrade_btn, new StartUpgradeListener(this))
							.setNegativeButton(R.string.main_scan_with_ads, new StartScanListener(this)).show();
				}
				break;
			case R.id.manual_btn:
				startActivity(new Intent(this, ManualEntryActivity.class));
				break;
			case R.id.records_btn:
				startActivity(new Intent(this, ShowRecords.class));
				break;
			case R.id.settings_btn:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.contact_btn:
				new AlertDialog.Builder(this).setTitle(R.string.main_contactus)
						.setMessage(R.string.main_contactus_message)
						.setPositiveButton(R.string.main_contactus, new ContactUsListener(this))
						.setNegativeButton(R.string.cancel, null).show();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests an interstitial while one is pending; showInterstitialIfReady shows it once
		// loaded.
		if (adPending && !prefs.isRemoveAds()) {
			interstitial.loadAd(new AdRequest.Builder().build());
		}
		// After a scan has opened InfoActivity the flag is already false, so returning shows the
		// menu; a scan that was only paused reopens the camera released in onPause.
		if (BarcodeGraphic.scanning) {
			showCamera();
		} else {
			menuLayout.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Always releases the camera; stop does nothing if the camera is not open.
		cameraSource.stop();
	}

	@Override
	public void onBackPressed() {
		// During a scan, back only leaves the camera view; otherwise it closes the activity as
		// usual.
		if (BarcodeGraphic.scanning) {
			BarcodeGraphic.scanning = false;
			cameraSource.stop();
			menuLayout.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
