package com.zenlator.updater;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

class MessageFetchTask extends AsyncTask {
    final MessageLoader loader;

    MessageFetchTask(MessageLoader loader) {
        this.loader = loader;
    }

    protected String downloadMessage(String... urls) {

        InputStream stream = loader.downloadStream(urls[0]);

        if (stream != null) {
            try {
                loader.saveZip(stream);
            } catch (IOException e) {
                e.printStackTrace();
                // not saved: the next start downloads the message again
                loader.prefs.setLastModified(0);
            }
        }

        try {
            loader.parseMessageXml();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loader.decodeUrlFields();

        return "Completed.";
    }

    protected void handleResult(String result) {
        Log.i("PDMSMessage Async Task ", result);

        long currentTimeMillis = System.currentTimeMillis();

        long lastDownloadedMs = loader.prefs.getLastDownloaded();

        if (loader.messageData.isUrgent() && !loader.prefs.isShown()) {
            loader.prefs.setShown(true);
            loader.showMessageView();
        } else if (!loader.prefs.isShown() && currentTimeMillis >= lastDownloadedMs + loader.refreshIntervalMs) {
            loader.prefs.setShown(true);
            loader.showMessageView();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadMessage((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }
}
