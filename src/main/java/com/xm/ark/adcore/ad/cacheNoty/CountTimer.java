/*
 * Adds repetition to IntervalTimer: each time the total time elapses, it resets, starts again and
 * reports the repeats left through onCountChanged. Integer.MAX_VALUE means repeat without end, and
 * a started flag stops start from launching a second tick chain while one runs.
 */
package com.xm.ark.adcore.ad.cacheNoty;

public class CountTimer extends IntervalTimer {
    private int remainingCount;

    public CountTimer(long totalTime, long intervalTime) {
        this(totalTime, intervalTime, Integer.MAX_VALUE);
    }

    public CountTimer(long totalTime, long intervalTime, int repeatCount) {
        super(totalTime, intervalTime);
        remainingCount = repeatCount;
    }

    private void restart() {
        reset();
        start();
    }

    protected void onCountChanged(int remainCount) {
        throw null;
    }

    @Override
    public final synchronized void reset() {
        super.reset();
        started = false;
    }

    @Override
    public final synchronized IntervalTimer start() {
        if (started) {
            return this;
        }
        started = true;
        return super.start();
    }

    protected void markStopped() {
        started = false;
    }

    private boolean started = false;

    @Override
    public final synchronized IntervalTimer pause() {
        started = false;
        return super.pause();
    }

    public void onTick(long elapsedTotalTime) {
        // do nothing
    }

    @Override
    public final void onFinish(long elapsedTotalTime) {
        // With repeatCount 3, the first two completions restart and report 2, then 1, and the
        // third reports 0 and stops with no tick scheduled.
        if (remainingCount == Integer.MAX_VALUE) {
            restart();
            onCountChanged(Integer.MAX_VALUE);
        } else {
            remainingCount--;
            if (remainingCount > 0) {
                restart();
                onCountChanged(remainingCount);
            } else {
                onCountChanged(0);
                markStopped();
            }
        }
    }

    public void haltTimer() {
        pause();
    }
}
