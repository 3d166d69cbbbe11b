/*
 * Reads one integer version from the URL passed to execute and hands it to
 * UpdateChecker.handleVersion.
 */
package com.zenlator.updater;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class VersionFetchTask extends AsyncTask {
    final UpdateChecker checker;

    VersionFetchTask(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL((String) params[0]).openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
                // Example: a first line " 42 " gives 42. An empty response makes readLine return
                // null, and a non-number fails parsing; both RuntimeExceptions, like IOExceptions,
                // end as null.
                return Integer.valueOf(reader.readLine().trim());
            } finally {
                reader.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // null means no version was read, so handleVersion and its timestamp update are skipped.
        if (result != null) checker.handleVersion((Integer) result);
    }
}
