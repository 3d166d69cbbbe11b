/*
 * Dialog button handler that starts a scan on the given MainMenu, which checks permissions first.
 */
package com.zenlator.cnicreader;

import android.content.DialogInterface;

class StartScanListener implements DialogInterface.OnClickListener {

	final MainMenu menu;

	StartScanListener(MainMenu m) {
		menu = m;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		menu.startScanning();
	}
}
