/*
 * Walks the payment account screens against a StubServer named "store" on a fixed port, started
 * once for the class and shared by both tests. Tests close and restart it to make the store
 * unreachable, reassigning the static field so that stopStore closes the live instance. AsyncTasks
 * run in place before each test, and each click idles the main looper, so a server round trip is
 * done when click returns. Account and purchase state live in SessionStore under PDU, PDP, and the
 * purchase ID with _PDTK or _PDEDE appended. Screens hand the purchase ID on as an intent extra.
 */
package com.zenlator.easypayas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlator.StubServer;
import com.zenlator.cnicreader.AppSettings;
import com.zenlator.cnicreader.MainMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EasyPaisaTest {
	/**
	 * The purchase ID every screen is started with; the session keys for this purchase are built
	 * from it.
	 */
	private static final String ID = "com.zenlator.cnicreader.removeads";

	private static StubServer store;

	@BeforeClass
	public static void startStore() throws Exception {
		store = new StubServer("store", 8093);
	}

	@AfterClass
	public static void stopStore() {
		store.close();
	}

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Starts a screen with the purchase ID extra, as MainMenu's intent carries it.
	 */
	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent().putExtra("ApplicationPurchaseID", ID)).setup().get();
	}

	/**
	 * Fails unless the next started intent targets the expected class, then builds that activity
	 * from the intent with its extras.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * String.valueOf turns an unset error into "null", so a missing error fails the equality
	 * checks with a readable value.
	 */
	private static String error(Activity a, int id) {
		return String.valueOf(((TextView) a.findViewById(id)).getError());
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * pairs alternate name and value and must have even length, or pairs[i + 1] runs past the end;
	 * the form goes straight to the store without any screen.
	 */
	private static void post(String path, String... pairs) throws Exception {
		List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		ApiClient.postData(form, store.url(path));
	}

	@Test
	public void signUpInTwoCheckedStepsThenExistingAccount() throws Exception {
		// In a fresh session this button opens the sign-up screen; once sign-up has stored PDU,
		// the same button leads to PurchaseItemsActivity.
		AddAccountActivity add = start(AddAccountActivity.class);
		click(add, ViewIds.buttonExistingAccount);
		SignupActivity signup = next(add, SignupActivity.class);
		type(signup, ViewIds.Name, "ali@example.com");
		type(signup, ViewIds.Name2, "ali@example.org");
		type(signup, ViewIds.Contact, "03001234567");
		click(signup, ViewIds.buttonNext);
		// Step 1 checks every field on one click: the confirmation must equal the email, and the
		// contact must be ten digits starting with 3, so a leading 0 fails.
		assertEquals("Email Address does not match.", error(signup, ViewIds.Name));
		assertEquals("Invalid Contact Number. (Format 3XXXXXXXXX)", error(signup, ViewIds.Contact));
		assertNull(shadowOf(signup).getNextStartedActivity());
		type(signup, ViewIds.Name2, "ali@example.com");
		type(signup, ViewIds.Contact, "3001234567");
		// with the store out of reach, each step says the sign-up failed and stays
		store.close();
		// With no server this step toasts and stays, and the restarted store then accepts the same
		// input.
		click(signup, ViewIds.buttonNext);
		assertEquals("Sign up failed. Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(signup).getNextStartedActivity());
		store = new StubServer("store", 8093);
		click(signup, ViewIds.buttonNext);

		SignupSecondLevelActivity second = next(signup, SignupSecondLevelActivity.class);
		// Back refills step 1 in the form that it checks, and Next goes on again.
		click(second, ViewIds.buttonBack);
		SignupActivity back = next(second, SignupActivity.class);
		assertEquals("3001234567", text(back, ViewIds.Contact));
		click(back, ViewIds.buttonNext);
		second = next(back, SignupSecondLevelActivity.class);
		// On this step the field with id Email takes the full name, and fewer than five characters
		// fail ("Ali" has three).
		type(second, ViewIds.Email, "Ali");
		click(second, ViewIds.buttonNext);
		assertEquals("Full Name must be atleast 5 characters long.", error(second, ViewIds.Email));
		type(second, ViewIds.Email, "Ali Khan");
		type(second, ViewIds.Password, "secret123");
		type(second, ViewIds.rePassword, "secret124");
		click(second, ViewIds.buttonNext);
		// A password mismatch is reported on the repeat field, not on the first one.
		assertEquals("Password Does Not Match.", error(second, ViewIds.rePassword));
		type(second, ViewIds.rePassword, "secret123");
		store.close();
		click(second, ViewIds.buttonNext);
		// Step 2 reports a failed call as an error on the name field, where step 1 used a toast.
		assertEquals("Sign up failed. Please try again.", error(second, ViewIds.Email));
		assertNull(shadowOf(second).getNextStartedActivity());
		store = new StubServer("store", 8093);
		click(second, ViewIds.buttonNext);
		// Success stores the email as PDU and returns to the account screen.
		assertEquals("ali@example.com", new SessionStore(second).getValue("PDU"));
		AddAccountActivity account = next(second, AddAccountActivity.class);

		SignupActivity again = start(SignupActivity.class);
		type(again, ViewIds.Name, "ali@example.com");
		type(again, ViewIds.Name2, "ali@example.com");
		type(again, ViewIds.Contact, "3007654321");
		click(again, ViewIds.buttonNext);
		// The store now holds this address, so a second sign-up with it is refused at step 1.
		assertEquals("Email Already exists.", error(again, ViewIds.Name));
		assertNull(shadowOf(again).getNextStartedActivity());

		click(account, ViewIds.buttonExistingAccount);
		Intent items = shadowOf(account).getNextStartedActivity();
		assertEquals(PurchaseItemsActivity.class.getName(), items.getComponent().getClassName());
		// The purchase ID extra is handed on to the item screen.
		assertEquals(ID, items.getStringExtra("ApplicationPurchaseID"));
	}

	@Test
	public void purchaseDetailsPaidTokenStatusAndOverTheCounterToken() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The account is created directly on the store, and PDU plus the Base64 password in PDP
		// are put in the session, signing in without the sign-up screens.
		post("/APICall/CreateUser", "name", "Sara Khan", "email", "sara@example.com", "password", "secret123",
				"contact", "03111234567");
		SessionStore session = new SessionStore(app);
		session.putValue("PDU", "sara@example.com");
		session.putValue("PDP", Base64.encodeToString("secret123".getBytes(), Base64.DEFAULT));

		PurchaseItemsActivity items = start(PurchaseItemsActivity.class);
		assertEquals("CNIC Reader: Remove Ads", items.productName.getText().toString());
		assertEquals("Rs.250/-", items.productPrice.getText().toString());
		// The unpaid item screen stays open; once the purchase is paid, it finishes on start, as
		// checked below.
		assertFalse(items.isFinishing());
		// A ten-digit token is refused and leaves the stored token empty, while an eleven-digit
		// one is stored under the _PDTK key and shown.
		for (String token : new String[] { "1234567890", "12345678901" }) {
			click(items, ViewIds.Buy);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(token);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(token.length() == 10 ? "" : token, session.getValue(ID + "_PDTK"));
		}
		assertEquals("12345678901", text(items, ViewIds.tokenNumber));
		String expiry = session.getValue(ID + "_PDEDE");
		// The stored expiry has two, two and four digits separated by hyphens.
		assertTrue(expiry.matches("\\d\\d-\\d\\d-\\d{4}"));

		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// With a token pending, accepting the scan offer opens the over-the-counter screen, which
		// shows the stored token and expiry.
		click(menu, com.zenlator.cnicreader.R.id.scan_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EasyPaisaOTCActivity otc = next(menu, EasyPaisaOTCActivity.class);
		assertEquals("12345678901", text(otc, ViewIds.tokenNumber));
		assertEquals("Expiry Date: " + expiry + ".", text(otc, ViewIds.expiryDateDetails));
		click(otc, ViewIds.btnPaidToken);
		// Before payment the check toasts, keeps the screen open and leaves EP_PB empty.
		assertEquals("Payment not received yet.", ShadowToast.getTextOfLatestToast());
		assertFalse(otc.isFinishing());
		assertEquals("", session.getValue("EP_PB"));

		// This route marks the purchase paid on the store for the given email and purchase ID.
		post("/test/markPaid", "email", "sara@example.com", "purchaseId", ID);
		assertTrue(start(PurchaseItemsActivity.class).isFinishing());
		click(otc, ViewIds.btnPaidToken);
		assertEquals("Payment received.", ShadowToast.getTextOfLatestToast());
		assertTrue(otc.isFinishing());
		assertEquals("1", session.getValue("EP_PB"));

		// Payment alone does not remove ads; the next accepted scan offer does, and the menu then
		// shows the camera layout.
		assertFalse(new AppSettings(app).isRemoveAds());
		click(menu, com.zenlator.cnicreader.R.id.scan_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new AppSettings(app).isRemoveAds());
		assertEquals(View.VISIBLE, menu.findViewById(com.zenlator.cnicreader.R.id.camera_layout).getVisibility());
	}
}
