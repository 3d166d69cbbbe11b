// Stand-in for the Google Mobile Ads request builder (obfuscated name f): a() builds a d_2.
package com.google.android.gms.ads;

public class f {
	public d_2 a() {
		return new d_2();
	}
}
