/*
 * Wraps one private shared-preferences file named easypayas. Every value is a string, read with a
 * fallback and written with a synchronous commit.
 */
package com.zenlator.easypayas;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the store's values (account, tokens, purchase state) in shared preferences.
 */
public class SessionStore {
    private final SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = context.getSharedPreferences("easypayas", Context.MODE_PRIVATE);
    }

    /** Gives "" when the key was never set. */
    public String getValue(String key) {
        return prefs.getString(key, "");
    }

    public String getValueOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putValue(String key, String value) {
        // commit() writes before returning, and its success flag is dropped.
        prefs.edit().putString(key, value).commit();
    }
}
