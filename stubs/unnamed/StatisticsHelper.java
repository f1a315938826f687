package unnamed;

/**
 * Stand-in for the app's statistics reporter (there is no analytics service here): it reports nothing.
 */
public final class StatisticsHelper {

    public static void report(String event, String value) {
    }
}
