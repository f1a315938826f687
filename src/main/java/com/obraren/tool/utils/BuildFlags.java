package com.obraren.tool.utils;

/**
 * The debug switch of the tool library: set from AppConfig's debug mode, read as isEnabled.
 */
public final class BuildFlags {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        BuildFlags.debug = debug;
    }

    public static boolean isEnabled() {
        return debug;
    }
}
