package com.obraren.tool.utils;

/**
 * The debug switch of the analytics.
 */
public final class AnalyticsSwitch {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        AnalyticsSwitch.debug = debug;
    }
}
