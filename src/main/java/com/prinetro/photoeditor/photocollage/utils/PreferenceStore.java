/*
 * Reads and writes two boolean flags in the app's default SharedPreferences, through one shared
 * instance built from the first context passed in. The first-time flag reads true until it is set,
 * and the download flag reads false. The setters write with apply, which commits to disk
 * asynchronously.
 */
package com.prinetro.photoeditor.photocollage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    private static PreferenceStore instance;
    /**
     * These strings are the stored preference keys, so changing them loses values saved earlier.
     */
    private static String firstTimeKey = "First_time";
    private String downloadKey = "Download";
    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public boolean isDownloaded() {
        return preferences.getBoolean(downloadKey, false);
    }


    public boolean isFirstTime() {
        return preferences.getBoolean(firstTimeKey, true);
    }


    public void setFirstTime(Boolean isFirstTime) {
        preferences.edit().putBoolean(firstTimeKey, isFirstTime).apply();
    }

    public void setDownloaded(boolean downloaded) {
        preferences.edit().putBoolean(downloadKey, downloaded).apply();
    }
}
