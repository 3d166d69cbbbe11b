/*
 * MainMenu dialog handler that starts a purchase check with pendingScan set, whereas the settings
 * screen clears it.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class StartUpgradeListener implements DialogInterface.OnClickListener{

	final MainMenu menu;
	
	StartUpgradeListener(MainMenu m){
		menu = m;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		PurchaseManager.pendingScan = true;

		new PurchaseManager(menu).checkPurchase();
		
		
	}

}
