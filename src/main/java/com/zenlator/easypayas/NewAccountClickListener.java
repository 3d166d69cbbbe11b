/*
 * Connects a click to the onAddAccountClick step of the AddAccountActivity given at construction;
 * the listener keeps no other state and returns nothing to the view.
 */
package com.zenlator.easypayas;

import android.view.View;

/**
 * Forwards every click to onAddAccountClick. The clicked view is ignored, so one instance can
 * serve several views.
 */
class NewAccountClickListener implements View.OnClickListener {
	final AddAccountActivity activity;
	NewAccountClickListener(AddAccountActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.onAddAccountClick();
	}

}
