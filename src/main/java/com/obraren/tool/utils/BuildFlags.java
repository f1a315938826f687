package com.obraren.tool.utils;

/**
 * The debug switch of the tool library: set from AppConfig's debug mode, read as isEnabled or isDebug.
 */
public final class BuildFlags {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        BuildFlags.debug = debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
