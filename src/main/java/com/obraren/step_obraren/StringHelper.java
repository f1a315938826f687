package com.obraren.step_obraren;

/**
 * The app's hidden-string helper. The strings stay hidden: each call hands its argument back as it is.
 */
public final class StringHelper {

    public static String resolve(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
