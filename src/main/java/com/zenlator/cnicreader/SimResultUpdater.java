package com.zenlator.cnicreader;

import android.view.View;

class SimResultUpdater implements Runnable {

	final SimFetchThread fetchThread;

	SimResultUpdater(SimFetchThread s) {
		fetchThread = s;
	}

	@Override
	public void run() {

		fetchThread.activity.simLinkTextView.setVisibility(View.VISIBLE);
		fetchThread.activity.simLabel.setVisibility(View.VISIBLE);

		fetchThread.activity.simLinkTextView.setText("MOBILINK: "
				+ fetchThread.activity.parsedParts[0] + "\nTELENOR: "
				+ fetchThread.activity.parsedParts[1] + "\nUFONE: "
				+ fetchThread.activity.parsedParts[2] + "\nZONG: "
				+ fetchThread.activity.parsedParts[3] + "\nWARID: "
				+ fetchThread.activity.parsedParts[4]);
	}

}
