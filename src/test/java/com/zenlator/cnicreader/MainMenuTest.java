package com.zenlator.cnicreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zenlator.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private ActivityController<MainMenu> controller;

	private MainMenu startMenu(boolean removeAds) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		new AppSettings(RuntimeEnvironment.getApplication()).setRemoveAds(removeAds);
		BarcodeGraphic.scanning = false;
		MainMenu.adPending = false;
		controller = Robolectric.buildActivity(MainMenu.class).setup();
		return controller.get();
	}

	/** Clicks scan, then "scan with ads" in the upgrade dialog; gives the camera opened, if any. */
	private Camera clickScan(MainMenu menu) {
		menu.findViewById(R.id.scan_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ReflectionHelpers.getField(menu.cameraSource, "camera");
	}

	/** Scans a barcode of the given bytes, moved right by shift pixels, through the menu's camera and opens the InfoActivity it starts. */
	private InfoActivity scan(MainMenu menu, byte[] content, BarcodeFormat format, int shift) throws Exception {
		Camera camera = clickScan(menu);
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix matrix = new MultiFormatWriter().encode(new String(content, StandardCharsets.ISO_8859_1),
				format, size.width, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y) && x + shift < size.width) {
					frame[y * size.width + x + shift] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertFalse(BarcodeGraphic.scanning);
		return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
	}

	private static String text(InfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsMenuWithAdAndStartsMessageAndUpdateCheck() throws Exception {
		try (StubServer server = new StubServer("publisher", 8092)) {
			MainMenu menu = startMenu(false);
			assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_layout).getVisibility());
			assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());
			String log = "";
			for (int i = 0; i < 100 && !(log.contains("/a/version/") && log.contains("/a/xml/production/")); i++) {
				Thread.sleep(100);
				try (InputStream in = new URL(server.url("/log")).openStream()) {
					log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			assertTrue(log, log.contains("/a/version/com.zenlator.cnicreader.txt"));
			assertTrue(log, log.contains("/a/xml/production/com.zenlator.cnicreader.zip"));
		}
		assertEquals(View.GONE, startMenu(true).findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void scanOfCnicBarcodeIsDecodedAndSaved() throws Exception {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		byte[][] parts = { new byte[27], "3520212345679".getBytes(StandardCharsets.US_ASCII),
				"123456".getBytes(StandardCharsets.US_ASCII), "1990-05-12".getBytes(StandardCharsets.US_ASCII),
				"ALI".getBytes(StandardCharsets.UTF_16LE), "AHMED".getBytes(StandardCharsets.UTF_16LE),
				// Urdu letters as UTF-16LE, then two single-byte spaces
				"D\u0006'\u0006\u00c1\u0006H\u00061\u0006  ".getBytes(StandardCharsets.ISO_8859_1),
				"X".getBytes(StandardCharsets.US_ASCII) };
		Arrays.fill(parts[0], (byte) 'A');
		for (byte[] part : parts) {
			payload.write(part);
			payload.write(0x0d);
		}
		// The barcode's right edge lies past the frame's, so ZXing finds no stop-pattern corners.
		MainMenu menu = startMenu(false);
		InfoActivity info = scan(menu, payload.toByteArray(), BarcodeFormat.PDF_417, 60);
		assertEquals("3520212345679", text(info, R.id.cnic_txt));
		assertEquals("ALI", text(info, R.id.name_txt));
		assertEquals("AHMED", text(info, R.id.fname_txt));
		assertEquals("12/05/1990", text(info, R.id.dob_txt));
		assertEquals("123456", text(info, R.id.familynum_txt));
		assertEquals("\u0644\u0627\u06c1\u0648\u0631", text(info, R.id.address_txt));
		CnicDatabase db = new CnicDatabase(info);
		db.open();
		assertEquals("ALI", db.findPerson("3520212345679").getName());
		db.close();

		// The overlay scales the 640x480 preview to its canvas and skips the missing corners.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888));
		menu.overlay.draw(canvas);
		assertEquals(640.0f, menu.overlay.getFirstGraphic().translateX(320.0f), 0.0f);
		assertEquals(480.0f, menu.overlay.getFirstGraphic().translateY(240.0f), 0.0f);

		// A card with an extra second part and nothing after the address: eight parts, shifted one place.
		payload.reset();
		for (int i = 0; i < 7; i++) {
			payload.write(parts[i]);
			payload.write(0x0d);
			if (i == 0) {
				payload.write(new byte[] { '0', '1', 0x0d });
			}
		}
		info = scan(startMenu(false), payload.toByteArray(), BarcodeFormat.PDF_417, 0);
		assertEquals("3520212345679", text(info, R.id.cnic_txt));
		assertEquals("\u0644\u0627\u06c1\u0648\u0631", text(info, R.id.address_txt));
		assertEquals("2", new AppSettings(info).readScanCount());
	}

	@Test
	public void scanOfSmartCardQrIsSavedAndShown() throws Exception {
		InfoActivity info = scan(startMenu(false), "1234567890123520212345679".getBytes(StandardCharsets.US_ASCII),
				BarcodeFormat.QR_CODE, 0);
		assertEquals("3520212345679", text(info, R.id.cnic_txt));
		assertEquals(info.getString(R.string.smartcardonlycnic), text(info, R.id.namelabel));
		CnicDatabase db = new CnicDatabase(info);
		db.open();
		assertEquals("123456789012", db.findPerson("3520212345679").getPhoto());
		db.close();
	}

	@Test
	public void scanOfOtherCodeShowsNotACnic() throws Exception {
		InfoActivity info = scan(startMenu(false), "hello".getBytes(StandardCharsets.US_ASCII), BarcodeFormat.QR_CODE, 0);
		assertEquals(info.getString(R.string.notacnic), text(info, R.id.namelabel));
		assertEquals(View.GONE, info.findViewById(R.id.cnic_txt).getVisibility());
	}

	@Test
	public void contactUsOpensContactPage() {
		MainMenu menu = startMenu(false);
		menu.findViewById(R.id.contact_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.company.example/contact-us", intent.getDataString());
	}

	@Test
	public void interstitialAfterScanOnlyWhenAdsNotRemoved() throws Exception {
		MainMenu menu = startMenu(false);
		InfoActivity info = scan(menu, "hello".getBytes(StandardCharsets.US_ASCII), BarcodeFormat.QR_CODE, 0);
		info.findViewById(R.id.backtomenu).performClick();
		controller.pause().resume();
		assertEquals(1, menu.interstitial.shownCount);
		assertFalse(MainMenu.adPending);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_layout).getVisibility());

		new AppSettings(menu).setRemoveAds(true);
		MainMenu.adPending = true;
		controller.pause().resume();
		assertEquals(1, menu.interstitial.shownCount);
	}

	@Test
	public void scanWaitsForBothPermits() {
		BarcodeGraphic.scanning = false;
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		String[] asked = shadowOf(menu).getLastRequestedPermission().requestedPermissions;
		assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
		menu.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertNull(clickScan(menu));
		assertEquals(menu.getString(R.string.main_permits_needed), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_layout).getVisibility());
		menu.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		Camera camera = clickScan(menu);
		int[] fps = new int[2];
		camera.getParameters().getPreviewFpsRange(fps);
		assertEquals("[15000, 15000]", Arrays.toString(fps));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.camera_layout).getVisibility());
	}
}
