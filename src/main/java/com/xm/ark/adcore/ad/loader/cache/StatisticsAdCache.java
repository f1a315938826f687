/*
 * Keeps one process-wide map from position ID to StatisticsAdBean, reached through getInstance.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class StatisticsAdCache {
    private static volatile StatisticsAdCache instance;
    private LinkedTreeMap<String, StatisticsAdBean> cache = new LinkedTreeMap<>();

    /**
     * Uses double-checked locking. The volatile field lets the unlocked first check see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static StatisticsAdCache getInstance() {
        if (instance == null) {
            synchronized (StatisticsAdCache.class) {
                if (instance == null) {
                    instance = new StatisticsAdCache();
                }
            }
        }
        return instance;
    }

    public void put(String pid, StatisticsAdBean bean) {
        cache.put(pid, bean);
    }

    /**
     * An empty or null pid returns null without touching the map; put does no such check.
     */
    public StatisticsAdBean get(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        return cache.get(pid);
    }
}
