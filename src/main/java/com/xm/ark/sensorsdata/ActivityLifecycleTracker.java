/*
 * Sends an app-start event through DataTracker whenever an activity starts after the session has
 * lapsed. onActivityPaused stamps the time of each pause in the SessionClock, and
 * onActivityStarted compares the current time against it. Only when the gap exceeds the session
 * timeout does the start record the session date, clear the first-open flag and send the event.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtils;
import unnamed.DateStore;
import unnamed.FirstOpenStore;
import unnamed.SessionClock;

/**
 * 打开报表记录
 *
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String tag = StringHelper.resolve("");

    /**
     * Stays false until this instance sends its first start event, and the event reports the value
     * from before the update, so only the first event carries false.
     */
    private boolean appStartTracked = false;

    // 会话时间
    private DateStore sessionStore = new DateStore();
    // 是否首次打开
    private FirstOpenStore firstOpenStore = new FirstOpenStore();
    private SessionClock sessionClock = new SessionClock();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // A start that follows a pause within the timeout counts as the same session and sends
            // nothing.
            if (!isSessionExpired()) {
                return;
            }

            // 记录会话开始日期
            ensureSessionDate();
            // 更新为非首次打开
            if (firstOpenStore.isFirstOpen()) {
                firstOpenStore.setFirstOpen(false);
            }
            JSONObject properties = new JSONObject();
            properties.put(StringHelper.resolve(""), appStartTracked);
            try {
                // A failure reading the class name is swallowed, so the event still goes out
                // without that property.
                properties.put(StringHelper.resolve(""), activity.getClass().getName());
            } catch (Exception e) {
            }
            DataTracker.getInstance().track(StringHelper.resolve(""), properties);

            // 第一次启动时开启
            if (!appStartTracked) {
                appStartTracked = true;
            }
        } catch (JSONException e) {
            // A JSONException from the first put skips the send entirely and leaves
            // appStartTracked unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause overwrites the stamp, so the next start measures its gap from the most
        // recent pause of any activity.
        sessionClock.setLastPausedTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // 是否超出会话过期时间
    private boolean isSessionExpired() {
        long now = System.currentTimeMillis();
        // The current time is raised to at least a fixed constant, and the absolute value makes a
        // clock set backwards count as a gap too. For example, with a 30000 ms timeout, a pause at
        // 1000000 and a start at 1020000 give a delta of 20000, which is not expired.
        long delta = Math.abs(Math.max(now, 946656000000L) - sessionClock.getLastPausedTime());
        boolean expired = delta > sessionClock.getSessionTimeout();
        String msg = StringHelper.resolve("") + expired;
        return expired;
    }

    private void ensureSessionDate() {
        String sessionDate = sessionStore.getDate();
        // Only an empty stored date is filled, so the date set at the first qualifying start is
        // kept by later sessions.
        if (TextUtils.isEmpty(sessionDate)) {
            sessionDate = DateFormatUtils.format(System.currentTimeMillis(), StringHelper.resolve(""));
            sessionStore.setDate(sessionDate);
        }
    }
}
