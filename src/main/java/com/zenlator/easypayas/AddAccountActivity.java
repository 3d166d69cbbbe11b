/*
 * Lets the user choose between signing up for a new store account and using the one kept in
 * SessionStore, passing the purchase id it was started with to the next screen. The new-account
 * and existing-account buttons go to NewAccountClickListener and ExistingAccountClickListener. The
 * existing-account path checks the stored PDU value before going on. The activity must be started
 * with an ApplicationPurchaseID extra, which onCreate reads.
 */
package com.zenlator.easypayas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Chooses the store account for an Easy Paisa purchase: a new one through SignupActivity, or the
 * account kept from an earlier sign-up (PDU/PDP), which goes on to PurchaseItemsActivity.
 */
public class AddAccountActivity extends Activity {

	SessionStore session;
	String purchaseId;

	/**
	 * Opens sign-up and stays open underneath it, unlike submit, which finishes.
	 */
	public void onAddAccountClick() {
		Intent intent = new Intent(AddAccountActivity.this, SignupActivity.class);
		intent.putExtra("ApplicationPurchaseID", purchaseId);
		startActivity(intent);
	}

	/**
	 * Without a kept account there is nothing to sign in with, so sign-up opens instead.
	 */
	public void submit() {
		// An empty PDU value counts as having no kept account.
		if (session.getValue("PDU").equals("")) {
			onAddAccountClick();
			return;
		}
		Intent intent = new Intent(AddAccountActivity.this, PurchaseItemsActivity.class);
		intent.putExtra("ApplicationPurchaseID", purchaseId);
		startActivity(intent);
		// Finishes so that back from the purchase screen skips this chooser.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_add_account);
		session = new SessionStore(AddAccountActivity.this);
		// getExtras is used without a null check, so the starting intent must carry extras.
		purchaseId = getIntent().getExtras().getString("ApplicationPurchaseID");

		Button buttonNewAccount = (Button) this.findViewById(ViewIds.buttonNewAccount);
		buttonNewAccount.setOnClickListener(new NewAccountClickListener(this));
		Button buttonExistingAccount = (Button) this.findViewById(ViewIds.buttonExistingAccount);
		buttonExistingAccount.setOnClickListener(new ExistingAccountClickListener(this));
	}
}
