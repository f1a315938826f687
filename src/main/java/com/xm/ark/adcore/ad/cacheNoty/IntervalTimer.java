/*
 * A Handler-driven timer that adds up the real time that has passed between ticks, calling onTick
 * every interval and onFinish once the total is reached. start queues the first message. Each
 * handled message adds the time since the previous one and schedules the next. pause cancels
 * queued messages but keeps the time added so far, and reset clears that time so the next start
 * counts from zero.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class IntervalTimer {
    private long lastElapsedRealtime;

    private long elapsedTotalTime = 0L;

    private final long totalTime;

    private final long intervalTime;

    private boolean stopped = false;

    private Handler tickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (IntervalTimer.this) {
                if (stopped) {
                    return;
                }

                long realtime = SystemClock.elapsedRealtime();
                long lastTime = lastElapsedRealtime;
                lastElapsedRealtime = realtime;
                realtime -= lastTime;
                elapsedTotalTime += realtime;

                if (totalTime <= elapsedTotalTime) {
                    onFinish(elapsedTotalTime);
                } else {
                    onTick(elapsedTotalTime);

                    long lastInterval = totalTime - elapsedTotalTime;
                    if (lastInterval > intervalTime) {
                        // Aims at the next multiple of intervalTime less the time spent in onTick:
                        // interval 1000, elapsed 2050 and a 10 ms onTick give 1000 - 10 - 50 = 940
                        // ms. With less than one interval left, the delay is the exact remainder.
                        lastInterval = (lastElapsedRealtime + intervalTime
                                - SystemClock.elapsedRealtime())
                                - elapsedTotalTime % intervalTime;
                    }

                    // A negative delay from a slow onTick is pushed forward by whole intervals.
                    while (lastInterval < 0) {
                        lastInterval += intervalTime;
                    }

                    sendMessageDelayed(obtainMessage(1), lastInterval);
                }
            }
        }
    };

    public IntervalTimer(long totalTime, long interval) {
        this.totalTime = totalTime;
        this.intervalTime = interval;
    }

    public synchronized void reset() {
        elapsedTotalTime = 0L;
        stopped = false;
    }

    public synchronized IntervalTimer start() {
        stopped = false;
        if (totalTime <= elapsedTotalTime) {
            onFinish(elapsedTotalTime);
        } else {
            // The clock is reset here, so time spent paused is not counted.
            lastElapsedRealtime = SystemClock.elapsedRealtime();
            tickHandler.sendMessage(tickHandler.obtainMessage(1));
        }
        return this;
    }

    public synchronized IntervalTimer pause() {
        tickHandler.removeMessages(1);

        long realtime = SystemClock.elapsedRealtime();
        long lastTime = lastElapsedRealtime;
        lastElapsedRealtime = realtime;
        realtime -= lastTime;
        elapsedTotalTime += realtime;
        onTick(elapsedTotalTime);
        return this;
    }

    public abstract void onTick(long elapsedTotalTime);

    public abstract void onFinish(long elapsedTotalTime);
}
