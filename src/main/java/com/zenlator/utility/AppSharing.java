/*
 * Starts store and sharing intents from the given context: a store search for the publisher's
 * apps, and a plain-text share offered through a chooser whose text links to this app's store
 * page.
 */
package com.zenlator.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppSharing {

	public static void showMoreApps(Context c) {
		c.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:Zenlator")));
	}

	public static void tellAFriend(Context c, String appName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, "Try " + appName
				+ ": https://play.google.com/store/apps/details?id="
				+ c.getPackageName());
		c.startActivity(Intent.createChooser(intent, "Tell a friend"));
	}
}
