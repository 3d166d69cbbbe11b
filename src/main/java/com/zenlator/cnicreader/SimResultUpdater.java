package com.zenlator.cnicreader;

import android.view.View;

class SimResultUpdater implements Runnable {

	final SimFetchThread fetchThread;

	SimResultUpdater(SimFetchThread s) {
		fetchThread = s;
	}

	@Override
	public void run() {

		fetchThread.activity.simDetailsText.setVisibility(View.VISIBLE);
		fetchThread.activity.simLabel.setVisibility(View.VISIBLE);

		fetchThread.activity.simDetailsText.setText("MOBILINK: "
				+ fetchThread.activity.parsedFields[0] + "\nTELENOR: "
				+ fetchThread.activity.parsedFields[1] + "\nUFONE: "
				+ fetchThread.activity.parsedFields[2] + "\nZONG: "
				+ fetchThread.activity.parsedFields[3] + "\nWARID: "
				+ fetchThread.activity.parsedFields[4]);
	}

}
