/*
 * Formats millisecond times with SimpleDateFormat instances cached per pattern, one instance per
 * thread, because SimpleDateFormat keeps mutable state. format replaces an empty pattern with the
 * fallback, gets the current thread's instance from getFormat, and returns an empty string if no
 * instance exists or formatting fails.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {
    public final static String defaultPattern = StringDecoder.decode("");
    public final static String fallbackPattern = StringDecoder.decode("");
    /**
     * Keyed by pattern only. The locale captured by the first thread-local created for a pattern
     * is used by every later thread.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * synchronized guards the plain HashMap against concurrent get and put.
     */
    private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> simpleDateFormatThreadLocal = formatCache.get(pattern);
        if (simpleDateFormatThreadLocal == null) {
            // create new format thread local
            simpleDateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat sft = null;

                    try {
                        if (locale == null) {
                            sft = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            sft = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }

                    return sft;
                }
            };

            // An invalid pattern makes initialValue return null. Such a pattern is never cached,
            // so every call rebuilds it and gets null again.
            if (simpleDateFormatThreadLocal.get() != null) {
                formatCache.put(pattern, simpleDateFormatThreadLocal);
            }
        }

        return simpleDateFormatThreadLocal.get();
    }


    /**
     * format
     *
     * @param time    time  (ms)
     * @param pattern pattern
     * @return format string
     */
    public static String format(long time, String pattern) {
        // For example, both null and "" become fallbackPattern.
        pattern = TextUtils.isEmpty(pattern) ? fallbackPattern : pattern;

        SimpleDateFormat sdf = getFormat(pattern, Locale.getDefault());
        if (sdf == null) {
            return "";
        }

        try {
            // The long is boxed and passed to format(Object). An IllegalArgumentException from it
            // yields an empty string.
            return sdf.format(time);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
