// Stand-in for com.google.android.gms.ads.AdView: an empty view usable from a layout, measured as a banner (the width
// it is given, 50dp tall); loading a request shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				resolveSize(Math.round(50 * getResources().getDisplayMetrics().density), heightMeasureSpec));
	}

	/**
	 * Ignores the request and never fetches or shows an ad, unlike the SDK's AdView.
	 */
	public void loadAd(AdRequest request) {
	}
}
