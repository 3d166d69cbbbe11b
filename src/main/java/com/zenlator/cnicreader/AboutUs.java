/*
 * Shows the static about screen from the activity_aboutus layout and has no behaviour of its own.
 */
package com.zenlator.cnicreader;

import android.app.Activity;
import android.os.Bundle;

public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
	}
}
