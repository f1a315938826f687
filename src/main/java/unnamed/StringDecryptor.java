package unnamed;

/**
 * The app's hidden-string helper. The strings stay hidden: each call hands its argument back as it is.
 */
public final class StringDecryptor {

    public static String decrypt(String value) {
        return value;
    }
}
