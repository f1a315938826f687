/*
 * Counts events in a sliding time window and reports when a limit is reached. logEvent with a
 * matching key marks a source/position pair as pending. A later recordWithCount for that pair
 * clears it and stamps the current elapsed-realtime time. recordAndCheck drops expired stamps,
 * adds pending pairs to the stamp count, and returns 6 when the total reaches maxCount, else 0.
 * All three methods do nothing until setLimits enables the limiter with positive values.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.step_obraren.StringHelper;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class RateLimiter implements EventRecorder {

    private int windowSeconds = 0;
    private int maxCount = 0;

    /**
     * Being a set, it counts each pair once, however many logEvent calls come before that pair's
     * completion.
     */
    private Set pendingKeys = new HashSet();
    /**
     * Kept oldest first because offer appends and poll takes from the front, which lets the
     * eviction loop stop at the first fresh stamp.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();

    private boolean enabled = false;

    private void evictExpired() {
        Long first = timestamps.peekFirst();
        // For a 60-second window, stamps 60000 ms old or older are dropped; elapsedRealtime does
        // not follow wall-clock changes.
        while (first != null && SystemClock.elapsedRealtime() - first >= windowSeconds * 1000) {
            timestamps.poll();
            first = timestamps.peekFirst();
        }
    }

    private String buildKey(String sourceType, String positionId) {
        return sourceType + StringHelper.resolve("") + positionId;
    }

    public void setLimits(int windowSeconds, int maxCount) {
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        // Zero or a negative value in either argument disables the limiter, and every other method
        // then returns early.
        this.enabled = windowSeconds > 0 && maxCount > 0;
        StatisticsReporter.getInstance().record(StringHelper.resolve(""), new StringBuilder().append(StringHelper.resolve("")).append(
                windowSeconds).
                append(StringHelper.resolve("")).
                append(maxCount).
                append(StringHelper.resolve("")).
                append(enabled ? StringHelper.resolve("") : StringHelper.resolve("")).
                append(StringHelper.resolve("")).
                toString());
    }

    @Override
    public void logEvent(String sourceType, String positionId, String key) {
        if (!enabled) return;
        if (!StringHelper.resolve("").equals(key)) return;
        pendingKeys.add(buildKey(sourceType, positionId));
    }

    @Override
    public void recordWithCount(String sourceType, String positionId, String key, int count, String reason) {
        if (!enabled) return;
        if (!StringHelper.resolve("").equals(key)) return;
        String pairKey = buildKey(sourceType, positionId);
        // remove returns true only for a pair that was pending, so a completion without an earlier
        // logEvent adds no stamp.
        if (pendingKeys.remove(pairKey)) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
    }

    @Override
    public int recordAndCheck(String positionId, String keyPrefix, String tag, boolean forceSkip, boolean success) {
        if (!enabled) return 0;
        if (!StringHelper.resolve("").equals(keyPrefix)) return 0;
        // Returns before eviction, so a forced skip drops no stamps and records nothing.
        if (forceSkip) return 0;
        evictExpired();

        int pendingCount = pendingKeys.size();
        // Pending pairs count toward the limit; with maxCount 5, three stamps in the window plus
        // two pending pairs give 5, so the method returns 6.
        int count = timestamps.size() + pendingCount;

        StringBuffer stringBuffer = new StringBuffer(StringHelper.resolve(""));
        stringBuffer.append(positionId);
        stringBuffer.append(StringHelper.resolve(""));
        stringBuffer.append(timestamps.size());
        stringBuffer.append(StringHelper.resolve(""));
        stringBuffer.append(StringHelper.resolve(""));
        stringBuffer.append(pendingCount);
        stringBuffer.append(StringHelper.resolve(""));
        // 次数大于等于配置认为需要限制
        if (count >= maxCount) {
            stringBuffer.append(StringHelper.resolve(""));
            StatisticsReporter.getInstance().record(StringHelper.resolve(""), stringBuffer.toString());
            return 6;
        }

        StatisticsReporter.getInstance().record(StringHelper.resolve(""), stringBuffer.toString());
        return 0;
    }
}
