// Stand-in for com.google.android.gms.ads.AdRequest: a plain request made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
