/*
 * Sends one GET to the tracking URL copied from AnalyticsTracker when the task is built; execute's
 * parameters are ignored.
 */
package com.zenlator.updater;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class HitSender extends AsyncTask {
    final String trackingUrl;

    HitSender(AnalyticsTracker tracker) {
        this.trackingUrl = tracker.trackingUrl;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(trackingUrl).openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            // Reading the response code makes the request go out; the body is never read and any
            // IOException is dropped.
            conn.getResponseCode();
            conn.disconnect();
        } catch (IOException e) {
        }
        return null;
    }
}
