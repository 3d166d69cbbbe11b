package com.zenlator.updater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

public class AnalyticsTracker {

    String trackingUrl;
    private Context context;
    private String accountId;
    private String hostName;
    private String pagePath;
    private String language;
    private String visitorId;
    private String screenResolution;
    private String hostDomain;
    private String referrer;
    private String campaignName;
    private String deviceModel;
    private String cookieSeed;
    private int firstVisitTime;
    private int previousTime;
    private int sessionTime;
    private int sessionCount;
    private int pageCount;
    private MessagePrefs prefs;
    private int currentTime;
    private String osVersion;
    private String pageTitle;
    private String cacheBuster;
    private String buildNumber;
    private String versionName;
    private boolean debug;
    private String eventData;
    private boolean paid;
    private String baseUrl;

    public AnalyticsTracker(Context context, boolean debug, boolean paid) {
        this.context = context;
        this.paid = paid;
        this.debug = debug;

        prefs = new MessagePrefs(context);
        // Google Analytics initialization
        String packageName = context.getPackageName();
        Random random = new Random();

        visitorId = md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + packageName);

        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MANUFACTURER + "/" + Build.MODEL;
        cookieSeed = "987654321";

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        try {
            versionName = "v" + context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            buildNumber = "b" + Integer.toString(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        hostName = "xyzAndroidTestAppHit";

        if (debug) {
            accountId = "UA-00000000-1";
            campaignName = "debuglib";
        } else {
            accountId = "UA-00000000-2";
            campaignName = "ok";
        }

        cacheBuster = Integer.toString(random.nextInt(Integer.MAX_VALUE));
        language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry().toLowerCase();
        pagePath = packageName + "/" + versionName + buildNumber;
        screenResolution = Integer.toString(size.x) + "x" + Integer.toString(size.y);
        hostDomain = "publisher.example"; // The URL this is present on
        referrer = ""; // Where they came from - blank if None

        String appLabel = context.getString(context.getApplicationInfo().labelRes);
        if (paid) appLabel += " Paid";

        if (!prefs.isAdBlockerChecked()) {
            boolean adBlocker = hasAdHostsEntry();
            prefs.setAdBlocker(adBlocker);
            prefs.setAdBlockerChecked(true);
        }

        if (prefs.isAdBlocker()) {
            baseUrl = "http://publisher.example/urdunews/analytics.php?";
            campaignName = "Rooted + adBlocker";
        } else {
            baseUrl = "http://www.google-analytics.com/__utm.gif?";
            if (hasSuBinary() || hasSuFile()) {
                campaignName = "Rooted";
            }
        }

        try {
            campaignName = URLEncoder.encode(campaignName, "UTF-8");
            deviceModel = URLEncoder.encode(deviceModel, "UTF-8");
            pageTitle = URLEncoder.encode(appLabel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private boolean hasSuBinary() {
        return runSuCommand("/system/xbin/which su")
                || runSuCommand("/system/bin/which su")
                || runSuCommand("which su");
    }

    private boolean runSuCommand(String command) {
        boolean success = false;
        String line = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = in.readLine();
            if (line != null) {
                success = true;
            }
        } catch (Throwable t) {
            // any failure counts as no su binary
        } finally {
            if (process != null) process.destroy();
        }
        return success;
    }

    private boolean hasSuFile() {
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };

        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    private boolean hasAdHostsEntry() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                if (nextLine.contains("admob") || nextLine.contains("google-analytics.com")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return false;
    }

    protected String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void sendPageView() {
        currentTime = (int) (System.currentTimeMillis() / 1000);

        if (prefs.getFirstTime() == 0) prefs.setFirstTime(currentTime);
        if (prefs.getPreviousTime() == 0) prefs.setPreviousTime(currentTime);
        if (prefs.getSessionTime() == 0) prefs.setSessionTime(currentTime);
        if (prefs.getSessionCount() == 0) prefs.setSessionCount(1);

        firstVisitTime = prefs.getFirstTime();
        previousTime = prefs.getPreviousTime();
        sessionTime = prefs.getSessionTime();

        if (currentTime - previousTime > 1800) {
            prefs.setPageCount(0);
            prefs.setSessionCount(prefs.getSessionCount() + 1);
            previousTime = sessionTime;
            prefs.setPreviousTime(previousTime);
            sessionTime = currentTime;
            prefs.setSessionTime(sessionTime);
        }

        pageCount = prefs.getPageCount();
        prefs.setPageCount(++pageCount);
        pageCount = prefs.getPageCount();
        sessionCount = prefs.getSessionCount();

        trackingUrl = "";

        trackingUrl += baseUrl

                + "utmwv=1"
                + "&utmn=" + cacheBuster
                + "&utmhn=" + hostDomain
                + "&utmul=" + language
                + "&utmr=0" // referral
                + "&utmcs=UTF-8"
                + "&utmsr=" + screenResolution
                + "&utmhn=" + hostName
                + "&utmdt=" + pageTitle
                + "&utmp=" + pagePath
                + "&utmac=" + accountId
                + "&utmcn=1" // '1' starts a new session, '0' continue an existing one

                + "&utmcc=__utma%3D"
                + visitorId + "." + cookieSeed + "." + firstVisitTime + "." + previousTime + "." + sessionTime + "." + sessionCount
                + "%3B%2B__utmb%3D"
                + visitorId + "." + pageCount + ".2." + sessionTime + "%3B"
                + "%2B__utmc%3D" + visitorId + "%3B"
                + "%2B__utmz%3D" + visitorId + "." + sessionTime + "." + sessionCount + '.' + "2" /** 2 direct access from link */
                + ".utmccn%3D" + campaignName
                + "%7Cutmcsr%3D" + osVersion
                + "%7Cutmctr%3D" + referrer
                + "%7Cutmcmd%3D" + deviceModel

                + "%3B%2B__utmv%3D" + visitorId + "." + pageTitle + "%3B";

        HitSender hitSender = new HitSender(this);
        hitSender.execute();

        prefs.setPreviousTime(currentTime);
    }

    public void sendEvent(String action, String label, String value) {
        eventData = "5(" + action + "*" + label + "*" + value + ")";
        try {
            eventData = URLEncoder.encode(eventData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        currentTime = (int) (System.currentTimeMillis() / 1000);

        if (prefs.getFirstTime() == 0) prefs.setFirstTime(currentTime);
        if (prefs.getPreviousTime() == 0) prefs.setPreviousTime(currentTime);
        if (prefs.getSessionTime() == 0) prefs.setSessionTime(currentTime);
        if (prefs.getSessionCount() == 0) prefs.setSessionCount(1);

        firstVisitTime = prefs.getFirstTime();
        previousTime = prefs.getPreviousTime();
        sessionTime = prefs.getSessionTime();

        if (currentTime - previousTime > 1800) {
            prefs.setPageCount(0);
            prefs.setSessionCount(prefs.getSessionCount() + 1);
            previousTime = sessionTime;
            prefs.setPreviousTime(previousTime);
            sessionTime = currentTime;
            prefs.setSessionTime(sessionTime);

        }

        pageCount = prefs.getPageCount();
        prefs.setPageCount(++pageCount);
        pageCount = prefs.getPageCount();
        sessionCount = prefs.getSessionCount();

        trackingUrl = "";
        trackingUrl += baseUrl

                + "utmwv=1"
                + "&utmn=" + cacheBuster
                + "&utmhn=" + hostDomain
                + "&utmcs=UTF-8"
                + "&utmsr=" + screenResolution
                + "&utmul=" + language
                + "&utmhn=" + hostName
                + "&utmcn=1"

                + "&utmdt=" + pageTitle
                + "&utmhid=2059107202"
                + "&utmr=0" // referral
                + "&utmp=" + pagePath
                + "&utmac=" + accountId

                + "&utme=" + eventData
                + "&utmt=event" // hit type = event
                + "&utmcn=1"

                + "&utmcc=__utma%3D"
                + visitorId + "." + cookieSeed + "." + firstVisitTime + "." + previousTime + "." + sessionTime + "." + sessionCount
                + "%3B%2B__utmb%3D"
                + visitorId + "." + pageCount + ".2." + sessionTime + "%3B"
                + "%2B__utmc%3D" + visitorId + "%3B"
                + "%2B__utmz%3D" + visitorId + "." + sessionTime + "." + sessionCount + '.' + "2" /** 2 direct access from link */
                + ".utmccn%3D" + campaignName
                + "%7Cutmcsr%3D" + osVersion
                + "%7Cutmctr%3D" + referrer
                + "%7Cutmcmd%3D" + deviceModel

                + "%3B%2B__utmv%3D" + visitorId + "." + pageTitle + "%3B";

        HitSender hitSender = new HitSender(this);
        hitSender.execute();

        prefs.setPreviousTime(currentTime);

    }

}
