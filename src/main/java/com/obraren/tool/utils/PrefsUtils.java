/*
 * Static getters and setters over one SPUtils store, so all callers share a single key space; each
 * getter returns its default when the key is absent, and writes go straight to the store.
 */
package com.obraren.tool.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's key-value store. Every preference helper of the app (PreferenceUtils, PrefsUtil, SPUtils, ...) reads and
 * writes through this one store, so that what one writes the others read.
 */
public final class PrefsUtils {

    /**
     * Looked up on each call, so every method here reads and writes the same default SPUtils
     * instance.
     */
    private static SPUtils store() {
        return SPUtils.getInstance();
    }

    public static int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        store().put(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        store().put(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        store().put(key, value);
    }

    /**
     * Another name for putBoolean: both write the same key the same way.
     */
    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * An absent key reads as an empty string, not null.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        store().put(key, value);
    }
}
