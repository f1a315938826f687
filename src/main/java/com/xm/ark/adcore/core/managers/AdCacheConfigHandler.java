/*
 * Starts or tears down one AdCacheMonitor in response to global-config events delivered through
 * the default EventBus. After register() subscribes the handler, each event arrives on the main
 * thread and reads the frequency config's highPriceUnshowRecycleStatus. When it is enabled, a
 * monitor is created and started if none exists yet. Any other status stops the current monitor's
 * timer, unregisters its process observers and drops it. Events with no config or no frequency
 * config leave the current monitor as it is.
 */
package com.xm.ark.adcore.core.managers;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obraren.step_obraren.StringHelper;

import unnamed.GlobalConfigEvent;

/**
 * 控制广告缓存管理器启动
 */
public class AdCacheConfigHandler {

    /**
     * 广告缓存监控器
     */
    private AdCacheMonitor mAdCacheMonitor;

    /**
     * 注册事件
     */
    public void register() {
        // Until this runs, no events reach onGlobalConfigEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Global获取回调响应
     *
     * @param event {@link GlobalConfigEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfigEvent(GlobalConfigEvent event) {
        GlobalConfigBean bean = event.getGlobalConfig();
        if (bean == null) {
            return;
        }
        GlobalConfigBean.FrequencyConfig frequencyConfig = bean.adFrequencyConfig;
        if (frequencyConfig == null) {
            return;
        }
        if (frequencyConfig.highPriceUnshowRecycleStatus == GlobalConfigBean.STATUS_ENABLE) {
            // Repeated enabled events keep the existing monitor, so start and triggerStartCheck
            // run once per monitor instance.
            if (mAdCacheMonitor == null) {
                mAdCacheMonitor = new AdCacheMonitor();
                mAdCacheMonitor.start();
                mAdCacheMonitor.triggerStartCheck();
            }
        } else {
            if (mAdCacheMonitor != null) {
                mAdCacheMonitor.stopFrequencyTimer();
                mAdCacheMonitor.unregisterProcessObservers();
            }
            // Clearing the field lets a later enabled event build a fresh monitor.
            mAdCacheMonitor = null;
            String logPrefix = StringHelper.resolve("");
            String logSuffix = StringHelper.resolve("");
        }
    }
}
