/*
 * Tells registered AdShowCallback listeners about cached ads that are ready to show, driven by a
 * repeating 60-second check. Callbacks registered before start() are queued as pending entries and
 * replayed once start() has run. After that, registration is gated by the
 * highPriceUnshowRecycleStatus config flag. A registration posts ForegroundEvent(true) through
 * EventBus, which checkStartEvent turns into a start of countTimer, and removing the last listener
 * posts ForegroundEvent(false), which pauses it. Each time the 60-second count completes,
 * frequencyTimer.checkCache runs on a global work thread, and onCacheReady passes each ready item
 * to the listeners on the UI thread.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.cache.AdCacheItem;
import com.xm.ark.adcore.ad.loader.cache.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ResultCallback;
import unnamed.AdStatisticsReporter;
import com.obraren.step_obraren.StringHelper;

public class AdCacheMonitor implements ResultCallback, FrequencyChangeListener {
    /**
     * Shared by every instance; a callback registered twice sits here twice and is notified twice.
     */
    private static final List<AdShowCallback> listeners = new ArrayList<>();
    /**
     * Set only by start(); until then registerListener just queues pending entries.
     */
    private static volatile boolean started = false;
    /**
     * Set by every registerListener call after start(), even one the config check rejects, and
     * checkStartEvent requires it before starting the timer.
     */
    private static volatile boolean pendingCheck = false;
    private final ShowCheckTimer frequencyTimer = new ShowCheckTimer(this);

    /**
     * 60000 ms total with 1000 ms ticks and no repeat limit, so onCountChanged fires about every
     * 60 seconds of unpaused running time.
     */
    private final CountTimer countTimer = new CountTimer(60000L, 1000L) {
        @Override
        public void onTick(long elapsedTotalTime) {
            StringHelper.resolve("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringHelper.resolve(""));
            builder.append(elapsedTotalTime / 1000);
            builder.append(StringHelper.resolve(""));
            builder.toString();
        }

        @Override
        protected void onCountChanged(int count) {
            StringHelper.resolve("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringHelper.resolve(""));
            builder.append(count == Integer.MAX_VALUE ? StringHelper.resolve("") : count);
            builder.append(StringHelper.resolve(""));
            builder.append(Thread.currentThread().getName());
            builder.toString();
            // checkCache is moved off the handler thread onto a global work thread.
            ThreadUtils.runInGlobalWorkThread(frequencyTimer::checkCache);
        }
    };
    /**
     * Registrations made before start(); changes are guarded by the class lock.
     */
    private static List<PendingEntry> pendingEntries = new ArrayList<>();

    /**
     * checkStartEvent receives this on the main thread once start() has registered the instance
     * with EventBus.
     */
    private static void postForegroundState(boolean foreground) {
        EventBus.getDefault().post(new ForegroundEvent(foreground));
    }

    /**
     * 通知所有的监听器
     *
     * @param positionType 广告位类型
     * @param ecpm         广告价格
     * @param showTime     展示时间
     */
    static void notifyListeners(@AdPositionType int positionType, double ecpm, long showTime) {
        // Each callback is posted separately to the UI thread, so the callbacks run in list order
        // after this method returns; with no listeners nothing is posted.
        List<AdShowCallback> listenerList = listeners;
        if (listenerList.size() == 0) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            return;
        }
        for (final AdShowCallback adShowCallback : listenerList) {
            ThreadUtils.runInUIThread(() -> adShowCallback.onAdCached(positionType, ecpm, showTime));
        }
    }

    public static void registerListener(@Nullable LifecycleOwner lifecycleOwner,
                                        @NonNull AdShowCallback adShowCallback) {
        // Before start() the callback is only queued, and flushPending later replays this call.
        if (!started) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            addPendingEntry(lifecycleOwner, adShowCallback);
            return;
        }
        // Set before the config check, so even a rejected registration lets a later
        // checkStartEvent start the timer.
        pendingCheck = true;
        // With the recycle feature disabled, the callback is dropped rather than queued.
        if (!isFrequencyEnabled()) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            return;
        }
        listeners.add(adShowCallback);
        StringHelper.resolve("");
        String addedMessage = StringHelper.resolve("") + adShowCallback;
        // With an owner, the callback is removed automatically when the owner is destroyed;
        // without one, the caller must call unregisterListener.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringHelper.resolve("");
                    String removedMessage = StringHelper.resolve("") + adShowCallback;
                    unregisterListener(adShowCallback);
                }
            });
        } else {
            StringHelper.resolve("");
            String noOwnerMessage = StringHelper.resolve("") + adShowCallback;
        }
        // Asks checkStartEvent to start the count timer; CountTimer ignores the start if it is
        // already running.
        postForegroundState(true);
    }

    /**
     * Runs from start() after started is true, so each replayed registerListener takes the
     * registered path instead of appending to pendingEntries while they are being iterated.
     * Entries whose owner was destroyed while waiting are skipped, and the list is then emptied.
     */
    private static synchronized void flushPending() {
        if (pendingEntries.size() != 0) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            for (PendingEntry entry : pendingEntries) {
                if (!entry.destroyed) {
                    registerListener(entry.owner, entry.listener);
                }
            }
            pendingEntries.clear();
        }
    }

    public static void unregisterListener(@NonNull AdShowCallback adShowCallback) {
        List<AdShowCallback> listenerList = listeners;
        // ArrayList.remove drops only the first occurrence, so a callback registered twice needs
        // two calls.
        listenerList.remove(adShowCallback);
        // Once the last listener is gone, a background ForegroundEvent pauses the timer.
        if (listenerList.size() == 0) {
            postForegroundState(false);
        }
    }

    /**
     * Returns false whenever the global config or its frequency section is missing.
     */
    private static boolean isFrequencyEnabled() {
        GlobalConfigBean globalConfigBean = AdConfigManager.getGlobalConfig();
        if (globalConfigBean != null) {
            GlobalConfigBean.FrequencyConfig frequencyConfig = globalConfigBean.adFrequencyConfig;
            if (frequencyConfig != null) {
                return frequencyConfig.highPriceUnshowRecycleStatus == GlobalConfigBean.STATUS_ENABLE;
            }
        }
        return false;
    }

    /**
     * Matches both owner and callback by identity and marks only the first match; clearing its
     * references lets the destroyed owner be collected while the entry waits for flushPending.
     */
    private static synchronized void markEntryDestroyed(@Nullable LifecycleOwner lifecycleOwner,
                                                        @NonNull AdShowCallback adShowCallback) {
        for (PendingEntry entry : pendingEntries) {
            if (entry.owner == lifecycleOwner && entry.listener == adShowCallback) {
                entry.destroyed = true;
                entry.clear();
                break;
            }
        }
    }

    private static void addPendingEntry(@Nullable LifecycleOwner lifecycleOwner,
                                        @NonNull AdShowCallback adShowCallback) {
        synchronized (AdCacheMonitor.class) {
            pendingEntries.add(new PendingEntry(lifecycleOwner, adShowCallback));
        }
        // The observer removes itself on destroy, so a queued entry keeps no lifecycle hook once
        // its owner is gone.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        markEntryDestroyed(lifecycleOwner, adShowCallback);
                        lifecycleOwner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    private static final class PendingEntry {
        LifecycleOwner owner;
        AdShowCallback listener;
        boolean destroyed;

        public PendingEntry(LifecycleOwner lifecycleOwner, AdShowCallback adShowCallback) {
            owner = lifecycleOwner;
            listener = adShowCallback;
        }

        private void clear() {
            owner = null;
            listener = null;
        }
    }

    public void unregisterProcessObservers() {
        ProcessLifecycleObserver.getInstance().removeCallback(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(ForegroundEvent event) {
        if (event.isForeground()) {
            // Both must hold: start() has run, and a listener registration has happened since.
            if (started && pendingCheck) {
                countTimer.start();
            } else {
                if (!started) {
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                } else {
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                }
            }
        } else {
            // pause keeps the elapsed time, so a count paused at 45 s completes 15 s after the
            // next start.
            stopFrequencyTimer();
            StringHelper.resolve("");
            StringHelper.resolve("");
        }
    }

    public void triggerStartCheck() {
        if (isFrequencyEnabled()) {
            checkStartEvent(new ForegroundEvent(true));
        } else {
            StringHelper.resolve("");
            StringHelper.resolve("");
        }
    }

    /**
     * started is set and the EventBus registration made before flushPending, because each replayed
     * registration posts a ForegroundEvent that this instance must receive.
     */
    public void start() {
        started = true;
        ProcessLifecycleObserver.getInstance().addCallback(this);
        EventBus.getDefault().register(this);
        flushPending();
    }

    public void restartCheck() {
        if (isFrequencyEnabled()) {
            triggerStartCheck();
        } else {
            StringHelper.resolve("");
            StringHelper.resolve("");
        }
    }

    /**
     * Each ready item is marked notified, its position type, eCPM and show time go to every
     * listener, and its statistics bean is reported; an empty map does nothing.
     */
    @Override
    public void onCacheReady(HashMap<Integer, AdCacheItem> readyList) {
        if (readyList.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, AdCacheItem> entry : readyList.entrySet()) {
            AdCacheItem cacheItem = entry.getValue();
            cacheItem.setNotified(true);

            StringHelper.resolve("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringHelper.resolve(""));
            builder.append(cacheItem.adLoader.getPositionType());
            builder.append(StringHelper.resolve(""));
            builder.append(cacheItem.adLoader.getPositionId());
            builder.append(StringHelper.resolve(""));
            builder.append(cacheItem.adLoader.getEcpm());
            builder.toString();

            int positionType = cacheItem.adLoader.getPositionType();
            double ecpm = cacheItem.adLoader.getEcpm();
            long showTime = cacheItem.getShowTime();
            notifyListeners(positionType, ecpm, showTime);
            AdStatisticsReporter.report(cacheItem.adLoader.getStatisticsAdBean());
        }
    }

    @Override
    public void onResult(boolean isForeground) {
        GlobalConfigBean globalConfigBean = AdConfigManager.getGlobalConfig();
        // The process foreground state drives the timer only when backend notification is
        // disabled; when it is enabled, this callback changes nothing.
        boolean enable = globalConfigBean != null && globalConfigBean.adFrequencyConfig != null
                && globalConfigBean.adFrequencyConfig.highPriceBackendNotify == GlobalConfigBean.STATUS_ENABLE;
        StringHelper.resolve("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringHelper.resolve(""));
        builder.append(isForeground);
        builder.append(StringHelper.resolve(""));
        builder.append(enable);
        builder.toString();
        if (!enable) {
            // Foreground restarts the check, subject to isFrequencyEnabled, and background pauses
            // the timer.
            if (isForeground) {
                restartCheck();
            } else {
                stopFrequencyTimer();
            }
        }
    }

    public void stopFrequencyTimer() {
        countTimer.haltTimer();
    }
}
