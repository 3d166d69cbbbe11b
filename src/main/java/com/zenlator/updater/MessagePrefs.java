package com.zenlator.updater;

import android.content.Context;
import android.content.SharedPreferences;

public class MessagePrefs {
    private final String lastModifiedKey = "last modified time";
    private final String lastDownloadedKey = "Last Downloaded Message Time";
    private final String shownKey = "PDMSMessage Shown";
    private final String firstTimeKey = "First Time";
    private final String previousTimeKey = "Previous Time";
    private final String sessionTimeKey = "Session Time";
    private final String sessionCountKey = "Session Count";
    private final String pageCountKey = "Page Count";
    private final String adBlockerKey = "ad Blocker";
    private final String adBlockerCheckedKey = "ad Blocker checked";
    private final String updateCheckedKey = "Update Checked TS";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public MessagePrefs(Context context) {
        prefs = context.getSharedPreferences("PDMSMessage XMl Pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public long getLastModified() {
        return prefs.getLong(lastModifiedKey, 0);
    }

    public void setFirstTime(int firstTime) {
        editor.putInt(firstTimeKey, firstTime);
        editor.commit();
    }

    public void setLastModified(long lastModified) {
        editor.putLong(lastModifiedKey, lastModified);
        editor.commit();
    }

    public void setShown(boolean shown) {
        editor.putBoolean(shownKey, shown);
        editor.commit();
    }

    public long getLastDownloaded() {
        return prefs.getLong(lastDownloadedKey, 0);
    }

    public void setPreviousTime(int previousTime) {
        editor.putInt(previousTimeKey, previousTime);
        editor.commit();
    }

    public void setLastDownloaded(long lastDownloaded) {
        editor.putLong(lastDownloadedKey, lastDownloaded);
        editor.commit();
    }

    public void setAdBlocker(boolean adBlocker) {
        editor.putBoolean(adBlockerKey, adBlocker);
        editor.commit();
    }

    public void setSessionTime(int sessionTime) {
        editor.putInt(sessionTimeKey, sessionTime);
        editor.commit();
    }

    public void setUpdateCheckedTs(long updateCheckedTs) {
        editor.putLong(updateCheckedKey, updateCheckedTs);
        editor.commit();
    }

    public void setAdBlockerChecked(boolean adBlockerChecked) {
        editor.putBoolean(adBlockerCheckedKey, adBlockerChecked);
        editor.commit();
    }

    public boolean isShown() {
        return prefs.getBoolean(shownKey, false);
    }

    public int getFirstTime() {
        return prefs.getInt(firstTimeKey, 0);
    }

    public void setSessionCount(int sessionCount) {
        editor.putInt(sessionCountKey, sessionCount);
        editor.commit();
    }

    public int getPreviousTime() {
        return prefs.getInt(previousTimeKey, 0);
    }

    public void setPageCount(int pageCount) {
        editor.putInt(pageCountKey, pageCount);
        editor.commit();
    }

    public int getSessionTime() {
        return prefs.getInt(sessionTimeKey, 0);
    }

    public int getSessionCount() {
        return prefs.getInt(sessionCountKey, 0);
    }

    public int getPageCount() {
        return prefs.getInt(pageCountKey, 0);
    }

    public boolean isAdBlocker() {
        return prefs.getBoolean(adBlockerKey, false);
    }

    public boolean isAdBlockerChecked() {
        return prefs.getBoolean(adBlockerCheckedKey, false);
    }

    public long getUpdateCheckedTs() {
        return prefs.getLong(updateCheckedKey, 0);
    }
}
