// Stand-in for the Google Mobile Ads listener (obfuscated name a_2): a() when an ad has loaded, c() when it is closed.
package com.google.android.gms.ads;

public class a_2 {
	public void a() {
	}

	public void c() {
	}
}
