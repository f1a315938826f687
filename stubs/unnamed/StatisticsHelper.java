package unnamed;

/**
 * Stand-in for the app's statistics reporter (the analytics service is not rebuilt): it reports nothing.
 */
public final class StatisticsHelper {

    public static void report(String event, String value) {
    }
}
