/*
 * Shows MyPreferenceFragment in place of android.R.id.content, so no layout file is needed.
 */
package com.zenlator.cnicreader;

import android.app.Activity;
import android.os.Bundle;

public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new MyPreferenceFragment()).commit();
	}
}
