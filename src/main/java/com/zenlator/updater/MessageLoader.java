package com.zenlator.updater;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * xml message downloader.
 */

public class MessageLoader {
    public MessageData messageData;
    Context context;
    AnalyticsTracker tracker;
    String language;
    MessagePrefs prefs;
    long refreshIntervalMs = 12 * 60 * 60 * 1000; //12 hours
    private final String messageFileName = "PDMSMessageXML.xml";
    private String messageUrl;
    private boolean debug;
    private boolean paid;
    private UpdateChecker updateChecker;

    public MessageLoader(Context context, boolean debug, boolean paid) {
        this.context = context;
        this.debug = debug;
        this.paid = paid;
        tracker = new AnalyticsTracker(context, debug, paid);
        updateChecker = new UpdateChecker(context);
        prefs = new MessagePrefs(context);
        language = Locale.getDefault().getLanguage();

        messageData = new MessageData();
        String packageName = context.getPackageName();

        if (debug) {
            prefs.setShown(false);
            messageUrl = "http://publisher.example/urdunews/XMLgenerator/public/xml/debug/" + packageName + ".zip";
        } else {
            messageUrl = "http://publisher.example/a/xml/production/" + packageName + ".zip";
        }

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {

            // check for update
            updateChecker.checkForUpdate();

            // send analytics hit
            tracker.sendPageView();

            // fetch and process MessageData xml
            MessageFetchTask messageFetchTask = new MessageFetchTask(this);
            messageFetchTask.execute(messageUrl);
        }
    }


    InputStream downloadStream(String urlString) {
        InputStream stream = null;

        try {
            final URL url = new URL(urlString);
            final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            long serverLastModified = urlConnection.getLastModified();
            urlConnection.disconnect();

            if (serverLastModified <= 0) {
                new File(context.getFilesDir(), messageFileName).delete();
            }

            long currentTimemillis = System.currentTimeMillis();

            if (serverLastModified > prefs.getLastModified()) {
                final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                stream = conn.getInputStream();

                prefs.setLastDownloaded(currentTimemillis);
                prefs.setLastModified(serverLastModified);
                prefs.setShown(false);
            }
        } catch (IOException e) {
        }
        return stream;
    }

    protected void showMessageView() {

        WebView webView = new WebView(context);

        String viewContent;

        if ("ar".equals(language)) {
            viewContent = messageData.getTextAr() != null ? messageData.getTextAr() : messageData.getText();
        } else {
            viewContent = messageData.getText();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(0x000000);
        String mimeType = "";
        String encoding = "UTF-8";
        webView.loadData(viewContent, mimeType, encoding);

        webView.setWebViewClient(new MessageWebViewClient(this));

    }

    void saveZip(InputStream in) throws IOException {
        FileOutputStream fileOutputStream = context.openFileOutput(messageFileName, Context.MODE_PRIVATE);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(in));

        try {
            while (zipInputStream.getNextEntry() != null) {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final byte[] buffer = new byte[1024];
                int count;
                while ((count = zipInputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }
                fileOutputStream.write(baos.toByteArray());
            }
        } finally {
            zipInputStream.close();
            fileOutputStream.close();
        }

    }

    void parseMessageXml() throws IOException, XmlPullParserException {
        XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
        pullParserFactory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = pullParserFactory.newPullParser();

        FileInputStream fileInputStream = context.openFileInput(messageFileName);
        xmlPullParser.setInput(fileInputStream, "UTF-8");

        int eventType = xmlPullParser.getEventType();

        while (eventType != xmlPullParser.END_DOCUMENT) {
            if (eventType == xmlPullParser.START_TAG) {
                switch (xmlPullParser.getName()) {
                    case "title":
                        xmlPullParser.next();
                        messageData.setTitle(xmlPullParser.getText().toString());
                        break;
                    case "title_ar":
                        xmlPullParser.next();
                        messageData.setTitleAr(xmlPullParser.getText().toString());
                        break;
                    case "text":
                        xmlPullParser.next();
                        messageData.setText(xmlPullParser.getText().toString());
                        break;
                    case "text_ar":
                        xmlPullParser.next();
                        messageData.setTextAr(xmlPullParser.getText().toString());
                        break;
                    case "button":
                        xmlPullParser.next();
                        messageData.setButton(xmlPullParser.getText().toString());
                        break;
                    case "button_ar":
                        xmlPullParser.next();
                        messageData.setButtonAr(xmlPullParser.getText().toString());
                        break;
                    case "url":
                        xmlPullParser.next();
                        messageData.setUrl(xmlPullParser.getText().toString());
                        break;
                    case "ts":
                        xmlPullParser.next();
                        messageData.setTimestamp(xmlPullParser.getText().toString());
                        break;
                    case "isUrgent":
                        xmlPullParser.next();
                        boolean isUrgent = "1".equals(xmlPullParser.getText().toString());
                        messageData.setUrgent(isUrgent);
                        break;
                }
            }
            eventType = xmlPullParser.next();
        }
        fileInputStream.close();
    }

    void decodeUrlFields() {
        if (messageData.getText() != null) {
            try {
                messageData.setText(URLDecoder.decode(messageData.getText(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (messageData.getTextAr() != null) {
            try {
                messageData.setTextAr(URLDecoder.decode(messageData.getTextAr(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

}
