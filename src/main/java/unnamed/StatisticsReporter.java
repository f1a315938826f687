package unnamed;

import android.util.Log;

/** Records the SDK's statistics lines in the log. */
public final class StatisticsReporter {
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    public void record(String tag, String msg) {
        Log.i(tag, msg);
    }
}
