// Stand-in for com.google.android.gms.ads.InterstitialAd: loads at once and tells its listener, shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;
	public int shownCount;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Displays nothing and reports onAdClosed at once, unlike the SDK, which shows the ad first.
	 */
	public void show() {
		loaded = false;
		shownCount++;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
