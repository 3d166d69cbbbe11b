/*
 * Runs on the UI thread to reveal the SIM label and text view and list the five counts, one per
 * line; for simCounts of 2, 0, 1, 0, 0 the five lines end in those numbers in that order.
 */
package com.zenlator.cnicreader;

import android.view.View;

class SimResultUpdater implements Runnable {

	final SimFetchThread fetchThread;

	SimResultUpdater(SimFetchThread s) {
		fetchThread = s;
	}

	@Override
	public void run() {

		fetchThread.activity.simDetailsTextView.setVisibility(View.VISIBLE);
		fetchThread.activity.simLabel.setVisibility(View.VISIBLE);

		fetchThread.activity.simDetailsTextView.setText("MOBILINK: "
				+ fetchThread.activity.simCounts[0] + "\nTELENOR: "
				+ fetchThread.activity.simCounts[1] + "\nUFONE: "
				+ fetchThread.activity.simCounts[2] + "\nZONG: "
				+ fetchThread.activity.simCounts[3] + "\nWARID: "
				+ fetchThread.activity.simCounts[4]);
	}

}
