/*
 * Static read and write helpers over one preference file, the default SharedPreferences of the
 * ZHApplication instance. Each getter returns the caller's default when the key is absent, and
 * each save is queued with apply.
 */
package com.allavik.rating.ratingsystem.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allavik.rating.ratingsystem.application.ZHApplication;

/**
 * Reads and writes the application's default SharedPreferences.
 */
public class SharedPreferenceHelper {

    private static SharedPreferences getSharedPreferences() {
        // Looked up on every call through ZHApplication.sharedInstance, so that instance must
        // exist before any helper runs.
        return PreferenceManager.getDefaultSharedPreferences(ZHApplication.sharedInstance());
    }

    public static int getInt(String key, int defValue) {
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning the default.
        return getSharedPreferences().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static void saveInt(String key, int value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // getter right after sees the new value, but no write result is reported.
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static void saveLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Removes every stored value.
     */
    public static void clear() {
        // Clears every key in the default file, including keys stored there by other code.
        getSharedPreferences().edit().clear().apply();
    }
}
