/*
 * Drives one purchase of the product named by the ApplicationPurchaseID extra. onCreate wires the
 * buy button and starts PurchaseSetupTask and PurchaseStatusTask. The network methods here block
 * on ApiClient.postData and post their view updates back with runOnUiThread, so they must not run
 * on the UI thread. Everything learned from the store is kept in SessionStore under keys prefixed
 * with productKey.
 */
package com.zenlator.easypayas;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Shows the product of the ApplicationPurchaseID extra, takes the token of a paid Easy Paisa
 * payment and checks with the store whether the purchase is paid.
 */
public class PurchaseItemsActivity extends Activity {

	TextView productName;
	TextView productPrice;
	SessionStore session;
	String productKey;
	/**
	 * Starts empty; fetchPurchase sends whatever it holds, refreshPurchase reloads it from the
	 * session and refreshViews shows it.
	 */
	String tokenId = "";

	/**
	 * The kept account (PDU/PDP) and the purchase, as every purchase call sends them.
	 */
	static List<BasicNameValuePair> accountPairs(SessionStore session, String purchaseId) {
		// Example: purchase P1 gives email=PDU, password=decoded PDP, purchaseId=P1. PDP is kept
		// Base64-encoded and decoded with the platform's default charset. The list stays mutable,
		// so fetchPurchase can append a fourth pair.
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(3);
		nameValuePairs.add(new BasicNameValuePair("email", session.getValue("PDU")));
		nameValuePairs.add(new BasicNameValuePair("password",
				new String(Base64.decode(session.getValue("PDP"), Base64.DEFAULT))));
		nameValuePairs.add(new BasicNameValuePair("purchaseId", purchaseId));
		return nameValuePairs;
	}

	public void setupPurchase() {
		try {
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			// Unlike the other calls, no account pairs are sent here.
			nameValuePairs.add(new BasicNameValuePair("purchaseId", productKey));
			String result = ApiClient.postData(nameValuePairs, getString(StringResources.app_url) + "APICall/ProductDetails");

			JSONObject jObj = new JSONObject(result);
			String status = (String) jObj.opt("status");
			// Any other status leaves the session and views untouched; a reply without a status
			// throws inside the try and is only printed.
			if (status.equals("Success")) {
				JSONObject details = jObj.getJSONObject("details");
				// Keyed by productKey, so the details of several purchases can sit side by side in
				// the same store.
				session.putValue(productKey + "_product_name", details.getString("name"));
				session.putValue(productKey + "_product_price", details.getString("price"));
				session.putValue(productKey + "_product_image", details.getString("image"));
				runOnUiThread(new ProductDetailsRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the entered token to the store, which answers with the date its payment must be
	 * confirmed by; both are kept for the purchase.
	 */
	public void fetchPurchase() {
		try {
			List<BasicNameValuePair> nameValuePairs = accountPairs(session, productKey);
			nameValuePairs.add(new BasicNameValuePair("token", tokenId));
			String result = ApiClient.postData(nameValuePairs, getString(StringResources.app_url) + "APICall/FetchPurchase");

			JSONObject jObj = new JSONObject(result);
			String status = (String) jObj.opt("status");
			if (status.equals("Success")) {
				JSONObject details = jObj.getJSONObject("details");
				// The store's token overwrites _PDTK, but tokenId keeps the entered value until
				// refreshPurchase reloads it.
				session.putValue(productKey + "_PDTK", details.getString("token"));
				session.putValue(productKey + "_PDEDE", details.getString("expiry"));
				runOnUiThread(new PurchaseRefreshRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshPurchase() {
		// Copies the kept token into tokenId, so a later refreshViews shows the store's value.
		tokenId = session.getValue(productKey + "_PDTK");
		runOnUiThread(new PurchaseRefreshRunnable(this));
	}

	/**
	 * Must run on the UI thread because it sets TextViews; the token comes from tokenId, the
	 * expiry straight from the session.
	 */
	public void refreshViews() {
		TextView tokenNumber = (TextView) this.findViewById(ViewIds.tokenNumber);
		tokenNumber.setText(tokenId);
		TextView expiryDate = (TextView) this.findViewById(ViewIds.expiryDate);
		expiryDate.setText(session.getValue(productKey + "_PDEDE"));
	}

	/**
	 * A purchase the store reports paid is kept as EP_PB "1", which PurchaseVerifier reads.
	 */
	public boolean checkPurchaseStatus() {
		try {
			String result = ApiClient.postData(accountPairs(session, productKey), getString(StringResources.app_url) + "APICall/PurchaseStatus");

			JSONObject jObj = new JSONObject(result);
			String status = (String) jObj.opt("status");
			// Only the exact status Paid counts; every other reply or failure returns false and
			// leaves EP_PB as it was.
			if (status.equals("Paid")) {
				session.putValue("EP_PB", "1");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void onPurchaseItemsClick() {
		EditText input = new EditText(this);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Token Number");
		alert.setMessage("Enter the token number of your Easy Paisa payment.");
		alert.setView(input);
		alert.setPositiveButton("OK", new TokenConfirmListener(this, input));
		alert.setNegativeButton("Cancel", new DismissDialogListener(this));
		alert.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_purchase_items);
		session = new SessionStore(PurchaseItemsActivity.this);
		// The intent must carry an extras bundle, or getExtras() gives null and this line fails.
		productKey = getIntent().getExtras().getString("ApplicationPurchaseID");
		productName = (TextView) this.findViewById(ViewIds.AppName);
		productPrice = (TextView) this.findViewById(ViewIds.AppPrice);

		Button buy = (Button) this.findViewById(ViewIds.Buy);
		buy.setOnClickListener(new PurchaseItemsClickListener(this));

		// The session must be built before this, because both tasks read it.
		new PurchaseSetupTask(this).execute();
		new PurchaseStatusTask(this).execute();
	}
}
