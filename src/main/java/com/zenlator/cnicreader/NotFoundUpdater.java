/*
 * Runs on the UI thread to show the not-found message in the NTN text view and disable the tax
 * details button.
 */
package com.zenlator.cnicreader;

class NotFoundUpdater implements Runnable {

	final HtmlJsBridge bridge;

	NotFoundUpdater(HtmlJsBridge b) {
		bridge = b;
	}

	@Override
	public void run() {
		bridge.activity.ntnDetailsTextView
		.setText(bridge.activity
				.getResources()
				.getString(
						R.string.requestedinfonotfoundvisit));
		bridge.activity.taxDetailsButton.setEnabled(false);
	}

}
