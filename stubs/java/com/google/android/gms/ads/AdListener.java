// Stand-in for com.google.android.gms.ads.AdListener: onAdLoaded() when an ad has loaded, onAdClosed() when it is closed.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
