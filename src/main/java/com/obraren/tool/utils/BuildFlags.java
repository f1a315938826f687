package com.obraren.tool.utils;

/**
 * Whether the app runs as a debug build; the app's config sets it at start.
 */
public final class BuildFlags {

    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
