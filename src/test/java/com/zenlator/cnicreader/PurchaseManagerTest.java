/*
 * Drives the upgrade offer behind MainMenu's scan button and checks which path accepting it takes.
 * The upgrade helper clicks scan, accepts the latest dialog and drains the main looper, so each
 * pass is finished before the asserts. With the Play Store package installed and a US network,
 * accepting only sets the SHOULDVERFIY session flag. With a Pakistani network it leads to a
 * payment choice that starts AddAccountActivity. Ads stay on in both passes because nothing is
 * paid.
 */
package com.zenlator.cnicreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zenlator.easypayas.SessionStore;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

	private static AlertDialog upgrade(MainMenu menu) {
		menu.findViewById(R.id.scan_btn).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted, so the dialogs and started activities it causes
		// exist when upgrade returns.
		shadowOf(Looper.getMainLooper()).idle();
		return offer;
	}

	@Test
	public void upgradeGooglePlayAnswersUnpaidAndPakistanOffersEasyPaisa() {
		// AsyncTasks run in place on the calling thread, so background work ends inside each
		// click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		playStore.applicationInfo = new ApplicationInfo();
		playStore.applicationInfo.packageName = playStore.packageName;
		playStore.applicationInfo.nonLocalizedLabel = "Google Play Store";
		shadowOf(app.getPackageManager()).installPackage(playStore);
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setNetworkCountryIso("us");
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

		AlertDialog offer = upgrade(menu);
		// The US pass only sets the flag: no ads are removed, and no further dialog opens, so the
		// latest dialog is still the offer.
		assertEquals("1", new SessionStore(app).getValue("SHOULDVERFIY"));
		assertFalse(new AppSettings(app).isRemoveAds());
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());

		// Only the network country changes between the passes, so it alone selects the second
		// path.
		shadowOf(telephony).setNetworkCountryIso("pk");
		upgrade(menu);
		AlertDialog easyPaisa = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Easy Paisa", easyPaisa.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		easyPaisa.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals("com.zenlator.easypayas.AddAccountActivity", next.getComponent().getClassName());
		// The account screen gets the same purchase ID extra that EasyPaisaTest starts its screens
		// with.
		assertEquals("com.zenlator.cnicreader.removeads", next.getStringExtra("ApplicationPurchaseID"));
		assertFalse(new AppSettings(app).isRemoveAds());
	}
}
