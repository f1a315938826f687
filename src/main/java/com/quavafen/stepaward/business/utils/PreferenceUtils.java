package com.quavafen.stepaward.business.utils;

import android.content.Context;

import com.obraren.tool.utils.PrefsUtils;

/**
 * A named preference table; every table reads and writes the app's one store (PrefsUtils), which saves at once.
 */
public class PreferenceUtils {
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    public static PreferenceUtils getInstance(Context context, String name, int mode) {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return PrefsUtils.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        PrefsUtils.putInt(key, value);
    }

    public String getString(String key, String defaultValue) {
        return PrefsUtils.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        PrefsUtils.putString(key, value);
    }

    public void commit() {
    }
}
