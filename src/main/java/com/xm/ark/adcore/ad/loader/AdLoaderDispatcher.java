/*
 * Turns a position's ad config into the chain of load strategies that an AdWorker runs. dispatch
 * first walks the bid configs and builds a loader for each one. Every loader that passes the
 * filters and can calculate ECPM joins one shared parallel strategy, or a best-waiting strategy
 * when preloading. dispatch then walks the regular configs, vets each through resolveLoader, and
 * groups runs of equal priority into linked WaterfallNode stages whose kind depends on the auto,
 * bid and preload flags. When a shared strategy exists, the waterfall becomes its head and the
 * strategy is returned; otherwise the first node is returned.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;

import unnamed.ExtraLoaderFactory;
import unnamed.AdStatisticsReporter;

/**
 * Holds only static methods and nested helper types, so no state is kept between dispatch calls.
 */
public class AdLoaderDispatcher {

    /**
     * Returns the entry point of the load chain, or null when no shared strategy was built and no
     * regular config opened a node. loadParams.adWorker and positionConfig must be non-null
     * because both are dereferenced at once, and the type config from AdConfigHolder is also used
     * without a null check.
     */
    public static WaterfallNode dispatch(LoadParams loadParams) {

        String sessionId = loadParams.sessionId;
        boolean preLoad = loadParams.preLoad;
        Context context = loadParams.context;
        PositionConfigBean positionConfig = loadParams.positionConfig;
        AdWorker adWorker = loadParams.adWorker;

        String scene = adWorker.getAdPositionId();
        String unitId = loadParams.sourceTag;
        IAdListener2 listener = adWorker.getAdListener();
        AdWorkerParams params = adWorker.getWorkerParams();
        SceneAdRequest sceneAdRequest = loadParams.sceneRequest;
        long configApiTime = loadParams.requestConfigTimeCost;
        boolean enableAutoStrategy = positionConfig.isAutoStrategy();
        boolean enableBidStrategy = positionConfig.isBidStrategy();
        // Bid configs take over only when the bid strategy is on, at least one bid config exists,
        // and the position config was fetched fresh rather than read from cache. For example, a
        // cached config with bid strategy on and three bid configs still runs the regular configs
        // as a plain waterfall, while the bid loop below still walks those three.
        boolean enableBidConfig = enableBidStrategy
                && positionConfig.getBidConfigs() != null
                && positionConfig.getBidConfigs().size() > 0
                && !positionConfig.isConfigFromCache();
        // Runs only with logging on, for the case where the bid strategy is requested but the bid
        // configs go unused, split by whether the config came from cache.
        if (LogUtils.isLogEnable()) {
            if (enableBidStrategy && !enableBidConfig) {
                if (positionConfig.isConfigFromCache()) {
                    StringHelper.resolve("");
                    String msg = StringHelper.resolve("") + scene + StringHelper.resolve("");
                } else {
                    StringHelper.resolve("");
                    String msg = StringHelper.resolve("") + scene + StringHelper.resolve("");
                }
            }
        }
        String autoStrategyId = positionConfig.getAutoStrategyId();
        // Collects the loaders built for regular configs and, when auto strategy is off, the
        // shared strategy for this position.
        RoundTracker roundTracker = new RoundTracker(scene);
        int adPositionType = positionConfig.getAdPositionType();
        // positionTypeConfig supplies the cache expiry that buildLoader gives every loader and the
        // over-time set on strategies and nodes.
        GlobalConfigBean.PositionTypeConfig positionTypeConfig = AdConfigHolder.getInstance().getPositionTypeConfig(adPositionType);

        // 缓存超时
        int expireTime = positionTypeConfig.expireTime;
        // 等待超时
        int overTime = positionTypeConfig.overTime;

        // A null bid list becomes an empty one, so the bid loop below simply does nothing.
        ArrayList<PositionConfigBean.PositionConfigItem> bidAdConfigs = positionConfig.getBidConfigs();
        if (bidAdConfigs == null) {
            bidAdConfigs = new ArrayList<>();
        }
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = positionConfig.getAdConfig();

        // With bid configs active, the regular list is swapped for a single blank item, so the
        // grouping loop runs once and opens exactly one bid node with no loaders of its own.
        if (enableBidConfig) {
            adConfigs = new ArrayList<>();
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            adConfigs.add(item);

        }
        // Set when any config, bid or regular, is rejected by the preload blocker; it triggers one
        // Toast after both loops.
        boolean hasPlusLoader = false;

        // Without preload enabled there is no blocker, so no config is ever blocked here or in
        // resolveLoader.
        LoadBlocker blocker = AdCoreHelper.isPreLoadEnabled()
                ? new PreLoadBlocker()
                : null;
        // One RequestInfo is shared by every AdLoadParams built below, so all bid and waterfall
        // stages carry the same request and config-fetch time.
        AdLoadParams.RequestInfo reqInfo = new AdLoadParams.RequestInfo();
        reqInfo.setRequest(sceneAdRequest);
        reqInfo.setCreatedAt(configApiTime);

        // At most one of each is created per call, on the first bid loader that qualifies in the
        // matching mode, and later loaders join it; only the one matching preLoad is ever built.
        ParallelStrategy strategy = null;
        BestWaitingStrategy bestWaitingStrategy = null;
        for (PositionConfigBean.PositionConfigItem config : bidAdConfigs) {
            if (blocker != null && blocker.shouldBlock(config)) {
                hasPlusLoader = true;
                continue;
            }
            // A null loader means the platform has no registered source or only a fallback loader
            // could be made; buildLoader has already reported both cases, so the config is just
            // skipped.
            AdLoader bidLoader = buildLoader(sessionId, context, config,
                    listener, params, sceneAdRequest, configApiTime, scene, adWorker,
                    expireTime);
            if (bidLoader == null) {
                String adPlatform = config.getAdPlatform();
                String errorMsg = StringHelper.resolve("") + adPlatform;
                String statisticsLog = adPlatform + StringHelper.resolve("");
            } else {
                bidLoader.setLimitConfig(positionConfig);
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                config.getAdId();


                // Filters run in a fixed order: platform, then position, then general. Each
                // reports its own code (1, 2 or 3), and the first match ends the config.
                LoadFilter filter = new LoadFilter();
                if (filter.isPlatformExcluded(config)) {
                    AdStatisticsReporter.reportFilter(bidLoader.getStatisticsAdBean(),1);
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                } else if (filter.isPositionExcluded(config)) {
                    AdStatisticsReporter.reportFilter(bidLoader.getStatisticsAdBean(),2);
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                } else if (filter.isExcluded(config)) {
                    AdStatisticsReporter.reportFilter(bidLoader.getStatisticsAdBean(),3);
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                } else {
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    // Bid loaders that cannot calculate ECPM are dropped without a report; only
                    // the others reach a strategy.
                    if (bidLoader.isSupportCalculateECPM()) {
                        AdLoadParams bidParams = new AdLoadParams();
                        bidParams.setWorker(adWorker);
                        // bidParams is built for every qualifying loader, but only the first one's
                        // instance reaches the strategy constructor; its timeout is 0, unlike
                        // waterfall nodes, which receive their priority.
                        bidParams.setTimeout(0);
                        bidParams.setScene(scene);
                        bidParams.setUnitId(unitId);
                        bidParams.setListener(listener);
                        bidParams.setContext(context);
                        bidParams.setParams(params);
                        bidParams.setStgId(positionConfig.getStgId());
                        bidParams.setAdPositionType(adPositionType);
                        bidParams.setTag(sessionId);
                        bidParams.setRequestInfo(reqInfo);
                        bidParams.setAutoStrategy(enableAutoStrategy);
                        bidParams.setAutoStrategyId(autoStrategyId);
                        bidParams.setBidStrategy(enableBidStrategy);
                        // In preload mode, a loader without preload support is reported with code
                        // 508, has its bid/auto statistics flag set to false, and is left out.
                        if (preLoad) {
                            if (!bidLoader.isSupportPreLoad()) {
                                bidLoader.fixBidAutoStatistics(false);
                                AdStatisticsReporter.report(bidLoader.getStatisticsAdBean(),508,
                                        StringHelper.resolve(""));
                                String message = StringHelper.resolve("") + config.getAdPlatform();
                            } else {
                                // The AdStrategy from createStrategy wraps this strategy and is
                                // then set back on it, so the two hold references to each other.
                                if (bestWaitingStrategy == null) {
                                    bestWaitingStrategy = new BestWaitingStrategy(bidParams);
                                    bestWaitingStrategy.setOverTime(overTime);
                                    AdStrategy adStrategy = createStrategy(bestWaitingStrategy, enableAutoStrategy, enableBidConfig);
                                    bestWaitingStrategy.setAdStrategy(adStrategy);
                                }
                                bestWaitingStrategy.addLoader(bidLoader);
                                // Each loader's statistics record the strategy's best-waiting
                                // time, read after the loader has been added.
                                bidLoader.getStatisticsAdBean().setStratifyBestWaiting(bestWaitingStrategy.getBestWaitingTime());
                            }
                        } else {
                            // Same lazy, shared creation as the preload branch, but with a
                            // parallel strategy for normal loading.
                            if (strategy == null) {
                                strategy = new ParallelStrategy(bidParams);
                                strategy.setOverTime(overTime);
                                AdStrategy adStrategy = createStrategy(strategy, enableAutoStrategy, enableBidConfig);
                                strategy.setAdStrategy(adStrategy);
                            }
                            strategy.addLoader(bidLoader);
                            bidLoader.getStatisticsAdBean().setStratifyBestWaiting(strategy.getBestWaitingTime());
                        }
                    }
                }
            }
        }

        // head and tail bound a singly linked list of stages; each new node is appended after tail
        // through setNext.
        WaterfallNode head = null, tail = null;
        // -1 stands for "no node yet", so the first config with any other priority opens the head
        // node.
        int currentWeight = -1;
        AdLoader loader;
        for (PositionConfigBean.PositionConfigItem config : adConfigs) {
            // In auto or bid-config mode no per-config loader is built here; the configs only
            // serve to open the node, which receives positionConfig itself.
            boolean forGroupApart = enableAutoStrategy || enableBidConfig;
            LoadResult result = null;
            if (forGroupApart) {
                loader = null;
            } else {
                // A null loader means the config was blocked, priced out by the cache,
                // unbuildable, unfit for preload, filtered or capped; only the block case raises
                // hasPlusLoader.
                result = resolveLoader(loadParams,
                        config, positionTypeConfig, blocker);
                hasPlusLoader = hasPlusLoader || result.blocked;
                loader = result.loader;
                if (loader == null) {
                    //若禁止加载，则忽略
                    continue;
                }

                roundTracker.trackLoader(loader);
            }
            int weight = config.getPriorityS();
            if (forGroupApart) {
                // Forcing the weight to 1 keeps every config in one group, so auto or bid mode
                // yields a single node.
                weight = 1;
            }

            // Nodes group consecutive runs of equal priority in list order, not all configs with
            // equal priority. For example, priorities 3, 3, 5, 3 give three nodes holding two, one
            // and one loaders, so list order fixes stage order.
            if (currentWeight != weight) {
                AdLoadParams node = new AdLoadParams();
                node.setWorker(adWorker);
                // The node's timeout field receives the group's priority value, which is 1 in auto
                // or bid mode.
                node.setTimeout(weight);
                node.setScene(scene);
                node.setUnitId(unitId);
                node.setListener(listener);
                node.setContext(context);
                node.setParams(params);
                node.setStgId(positionConfig.getStgId());
                node.setTag(sessionId);
                node.setRequestInfo(reqInfo);
                node.setAdPositionType(adPositionType);
                node.setAutoStrategy(enableAutoStrategy);
                node.setAutoStrategyId(autoStrategyId);
                node.setBidStrategy(enableBidStrategy);
                // Auto strategy takes precedence over bid config, and each has a preload and a
                // normal variant; with neither, a plain waterfall stage is used.
                WaterfallNode newNode = enableAutoStrategy
                        ? (preLoad
                        ? new AutoPreloadStrategy(node, positionConfig)
                        : new AutoLoadStrategy(node, positionConfig)
                ) : (enableBidConfig
                        ? (preLoad
                        ? new BidPreloadStrategy(node, positionConfig)
                        : new BidLoadStrategy(node, positionConfig)
                ) : (preLoad
                        ? new WaterfallPreloadStrategy(node)
                        : new WaterfallLoadStrategy(node)));
                // Every node is bound to the same shared strategy for the current mode, if the bid
                // loop built one.
                Strategy curStrategy = preLoad ? bestWaitingStrategy : strategy;
                if (curStrategy != null) {
                    newNode.bindStrategy(curStrategy);
                }
                newNode.setOverTime(overTime);
                if (head == null) {//当前瀑布流策略为空
                    head = newNode;
                } else {
                    tail.setNext(newNode);
                }
                tail = newNode;
                currentWeight = weight;
            }
            // In plain waterfall mode, each surviving loader joins tail, which is always the node
            // opened for its priority run.
            if (!forGroupApart) {
                tail.addLoader(loader);
            }
        }

        // Shown once per dispatch through the app-wide context, however many configs were blocked.
        if (hasPlusLoader) {
            Toast.makeText(AdCoreHelper.getContext(), StringHelper.resolve(""), Toast.LENGTH_SHORT)
                    .show();
        }

        Strategy curStrategy = preLoad ? bestWaitingStrategy : strategy;
        // The round tracker records the strategy only when auto strategy is off, and it may
        // receive null when no bid loader qualified.
        if (!enableAutoStrategy) {
            roundTracker.trackStrategy(curStrategy, scene);
        }
        // With a shared strategy, the waterfall becomes its head and the strategy is the entry
        // point; head is left unset when no regular node was built.
        if (curStrategy != null) {
            if (head != null) {
                curStrategy.setHead(head);
            }
            return curStrategy;
        }
        // Null here when neither a strategy nor any node was produced.
        return head;
    }

    /**
     * Tries the extra factory first, then the component factory, and falls back to
     * FallbackAdLoader. The result is therefore never null, and a FallbackAdLoader means neither
     * factory handled the source.
     */
    public static AdLoader createLoader(
            Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfig,
            IAdListener adListener, AdWorkerParams workParams, String scenarioId) {
        AdLoader loader;
        loader = ExtraLoaderFactory.createLoader(context, adSource, adConfig, adListener,
                workParams, scenarioId);
        if (loader != null) {
            return loader;
        }
        loader = AdComponentLoaderFactory.createLoader(context,
                adSource, adConfig, adListener, workParams, scenarioId);
        if (loader != null) {
            return loader;
        }
        return new FallbackAdLoader(context, adSource, adConfig, adListener, workParams,
                scenarioId);
    }

    /**
     * Builds and configures one loader for a config, or returns null. A missing source is reported
     * with code 501 through a throwaway FallbackAdLoader on a FallbackAdSource, so the statistics
     * still name the platform. A loader that comes back as FallbackAdLoader is fully configured
     * first, so its statistics carry the session id, then it is reported with code 502 and
     * dropped.
     */
    private static AdLoader buildLoader(String sessionId, Context context,
                                        PositionConfigBean.PositionConfigItem config, IAdListener2 listener,
                                        AdWorkerParams workerParams, SceneAdRequest sceneAdRequest, long configApiTime,
                                        String scene, AdWorker adWorker, int expireTime) {
        String platformName = config.getAdPlatform();
        AdSource adSource = AdSourceManager.getInstance().getSource(platformName);
        if (adSource == null) {
            StringBuilder logBuilder = new StringBuilder(StringHelper.resolve(""));
            logBuilder.append(platformName);
            String errorMsg = logBuilder.toString();
            AdSource faultSource = new FallbackAdSource(platformName);
            AdLoader faultLoader = new FallbackAdLoader(context,
                    faultSource, config, listener, workerParams, scene);
            AdStatisticsReporter.report(faultLoader.getStatisticsAdBean(),501,
                    StringHelper.resolve(""));
            return null;//没有广告源
        }
        AdLoader loader = createLoader(context, adSource, config,
                listener, workerParams, scene);
        // The session id goes to the loader, its target worker binding and its statistics bean;
        // the cache expiry comes from the position type config.
        loader.setSceneAdRequest(sceneAdRequest);
        loader.setRequestConfigTimeCost(configApiTime);
        loader.setTargetWorker(adWorker, sessionId);
        loader.setSessionId(sessionId);
        loader.setCacheExpireTime(expireTime);
        loader.getStatisticsAdBean().setSessionId(sessionId);
        if (loader instanceof FallbackAdLoader) {
            AdStatisticsReporter.report(loader.getStatisticsAdBean(),502,
                    StringHelper.resolve(""));
            return null;
        }
        return loader;
    }

    /**
     * Outcome of resolveLoader: loader is null whenever the config was rejected, blocked is true
     * only for a preload-blocker rejection, and message holds the reason for the other rejections.
     */
    protected final static class LoadResult {
        protected AdLoader loader;
        protected boolean blocked;
        protected String message;
    }

    /**
     * Vets one regular config and builds its loader. Checks run in this order, and the first
     * failure returns a result with no loader: preload blocker, cached price, loader creation,
     * preload support, the three filters, then the show-count cap. Only a config passing every
     * check returns a loader with its limit config and best-waiting time set.
     */
    protected static LoadResult resolveLoader(LoadParams loadParams,
                                              PositionConfigBean.PositionConfigItem adConfigItem,
                                              GlobalConfigBean.PositionTypeConfig positionTypeConfig,
                                              @Nullable LoadBlocker blocker) {
        LoadResult result = new LoadResult();
        String sessionId = loadParams.sessionId;
        boolean preLoad = loadParams.preLoad;
        Context context = loadParams.context;
        PositionConfigBean positionConfig = loadParams.positionConfig;
        AdWorker adWorker = loadParams.adWorker;

        String scene = adWorker.getAdPositionId();
        IAdListener2 listener = adWorker.getAdListener();
        AdWorkerParams params = adWorker.getWorkerParams();
        SceneAdRequest sceneAdRequest = loadParams.sceneRequest;
        long configApiTime = loadParams.requestConfigTimeCost;

        int expireTime = positionTypeConfig.expireTime;
        int overTime = positionTypeConfig.overTime;
        // Blocking is checked before any loader is built, so a blocked config sends no statistics.
        if (blocker != null && blocker.shouldBlock(adConfigItem)) {
            result.blocked = true;
            result.message = StringHelper.resolve("");
            return result;
        }
        // If the worker has a cached price of 12.0 and this item's third ECPM is 10.0, the config
        // is skipped because the cache already meets or beats it. With no cached price or no third
        // ECPM, this check passes.
        Double threeEcpm = adConfigItem.getThirdEcpm();
        if (adWorker.hasCachePrice() && adWorker.getCachePrice() != null && threeEcpm != null
                && adWorker.getCachePrice() >= threeEcpm) {
            result.message = StringHelper.resolve("")
                    + adConfigItem.getAdId() + StringHelper.resolve("") + threeEcpm
                    + StringHelper.resolve("")
                    + adWorker.getCachePrice() + StringHelper.resolve("");
            return result;
        }

        AdLoader loader = buildLoader(sessionId, context, adConfigItem,
                listener, params, sceneAdRequest, configApiTime, scene, adWorker, expireTime);
        if (loader == null) {
            result.message = StringHelper.resolve("")
                    + adConfigItem.getAdPlatform();
            return result;//没有广告源
        }
        // The limit config is set only on loaders that got past source lookup; rejected configs
        // returned earlier never receive it.
        loader.setLimitConfig(positionConfig);

        // Same 508 report and statistics flag as in the bid loop, plus a message naming the
        // platform.
        if (preLoad && !loader.isSupportPreLoad()) {
            loader.fixBidAutoStatistics(false);
            AdStatisticsReporter.report(loader.getStatisticsAdBean(),508,
                    StringHelper.resolve(""));
            result.message = StringHelper.resolve("")
                    + adConfigItem.getAdPlatform();
            return result;
        }

        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        adConfigItem.getAdId();

        // Same order and report codes as the bid loop, but each match also fills the message
        // before returning.
        LoadFilter loadFilter = new LoadFilter();
        if (loadFilter.isPlatformExcluded(adConfigItem)) {
            AdStatisticsReporter.reportFilter(loader.getStatisticsAdBean(),1);
            StringHelper.resolve("");
            StringHelper.resolve("");
            StringHelper.resolve("");
            StringHelper.resolve("");
            result.message = StringHelper.resolve("");
            return result;
        }
        if (loadFilter.isPositionExcluded(adConfigItem)) {
            AdStatisticsReporter.reportFilter(loader.getStatisticsAdBean(),2);
            StringHelper.resolve("");
            StringHelper.resolve("");
            StringHelper.resolve("");
            StringHelper.resolve("");
            result.message = StringHelper.resolve("");
            return result;
        }
        if (loadFilter.isExcluded(adConfigItem)) {
            AdStatisticsReporter.reportFilter(loader.getStatisticsAdBean(),3);
            StringHelper.resolve("");
            StringHelper.resolve("");
            StringHelper.resolve("");
            StringHelper.resolve("");
            result.message = StringHelper.resolve("");
            return result;
        }

        // 1、首先重置展示次数判断，默认不需要
        loader.setNeedRecordShowCount(false);
        StringHelper.resolve("");
        StringHelper.resolve("");
        // Show-count control applies only when the item has a record key; without one, the loader
        // keeps its need-record flag false and nothing is counted.
        String recordShowCountKey = adConfigItem.getRecordShowCountKey();
        if (recordShowCountKey == null) {
            //未配置 全局控量、也未配置 计费位控量
            StringHelper.resolve("");
            StringHelper.resolve("");
        } else {
            // 配置了 计费位控量
            StringHelper.resolve("");
            String msg = StringHelper.resolve("") + recordShowCountKey;
            int ecpmLimit = positionConfig.getEcpmLimit();
            StringHelper.resolve("");
            msg = StringHelper.resolve("") + ecpmLimit;
            // Integer.MAX_VALUE from getEcpmLimit means no ECPM threshold, so the count is neither
            // recorded nor capped.
            if (ecpmLimit == Integer.MAX_VALUE) {
                StringHelper.resolve("");
                StringHelper.resolve("");
            } else {
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                msg = StringHelper.resolve("") + threeEcpm;
                if (threeEcpm != null) { // 配置项中 配置了 三方ECPM
                    // With a limit of 50 and a third ECPM of 80, counting is enabled. If the max
                    // show count is 3, a stored count of 3 rejects the config with filter code 4,
                    // while 2 lets it through still marked for recording. A third ECPM of 40, or
                    // none at all, skips counting.
                    if (threeEcpm >= ecpmLimit) { // 三方ECPM >= 平台下发的控量ECPM
                        StringHelper.resolve("");
                        StringHelper.resolve("");
                        int maxShowCount = adConfigItem.getMaxShowCount();
                        StringHelper.resolve("");
                        msg = StringHelper.resolve("") + maxShowCount;
                        // Counts come from the shared ShowCountStore under the item's key, so
                        // items with the same key share one cap.
                        int showCount = ShowCountStore.getInstance()
                                .getCount(recordShowCountKey);
                        StringHelper.resolve("");
                        msg = StringHelper.resolve("") + showCount;
                        // ECPM配置大于平台设置ecpm则记录展示次数
                        loader.setNeedRecordShowCount(true);
                        if (showCount >= maxShowCount) {
                            AdStatisticsReporter.reportFilter(loader.getStatisticsAdBean(),4);
                            StringHelper.resolve("");
                            StringHelper.resolve("");
                            StringHelper.resolve("");
                            StringHelper.resolve("");
                            StringHelper.resolve("");
                            StringHelper.resolve("");
                            StringHelper.resolve("");
                            StringHelper.resolve("");
                            result.message = StringHelper.resolve("");
                            return result;
                        }
                    } else {// 三方ECPM < 平台下发的控量ECPM
                        StringHelper.resolve("");
                        StringHelper.resolve("");
                        StringHelper.resolve("");
                        StringHelper.resolve("");
                    }
                } else {// 配置项中 未配置 三方ECPM
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                }
            }
        }

        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        // A regular loader's statistics take the position type's over-time as best-waiting value,
        // whereas bid loaders take their strategy's best-waiting time.
        loader.getStatisticsAdBean().setStratifyBestWaiting(overTime);
        result.loader = loader;
        return result;
    }


    /**
     * Holds no state and is created fresh for each config in both loops; resolveLoader also sets a
     * message when a check matches.
     */
    private static final class LoadFilter {

        public boolean isExcluded(PositionConfigBean.PositionConfigItem adConfigItem) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            return false;
        }

        public boolean isPlatformExcluded(PositionConfigBean.PositionConfigItem adConfigItem) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            if(adConfigItem.getAdPlatform().equals(StringHelper.resolve(""))){
                StringHelper.resolve("");
                StringHelper.resolve("");
            }
            return false;
        }

        public boolean isPositionExcluded(PositionConfigBean.PositionConfigItem adConfigItem) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            String adPlatform = adConfigItem.getAdPlatform();
            adConfigItem.getAdPositionType();
            if(adPlatform.equals(StringHelper.resolve(""))){
                StringHelper.resolve("");
                StringHelper.resolve("");
            }
            return false;
        }


    }

    /**
     * Uses the same precedence as node selection in dispatch: auto first, then bid (which dispatch
     * passes as enableBidConfig), then default.
     */
    private static AdStrategy createStrategy(Strategy rawStrategy, boolean enableAutoStrategy,
                                             boolean enableBid) {
        return enableAutoStrategy
                ? new AutoAdStrategy(rawStrategy)
                : (enableBid
                ? new BidAdStrategy(rawStrategy)
                : new DefaultAdStrategy(rawStrategy));
    }

    /**
     * Load Param.
     */
    public static final class LoadParams {
        /**
         * Set as the tag on every AdLoadParams and as the session id on each loader and its
         * statistics.
         */
        public String sessionId;
        /**
         * Selects preload node variants, the best-waiting strategy, and the preload-support check
         * that drops loaders with code 508.
         */
        public boolean preLoad;
        /**
         * Handed to loaders and stage params; the blocked-config Toast uses AdCoreHelper's context
         * instead.
         */
        public Context context;
        public SceneAdRequest sceneRequest;
        public PositionConfigBean positionConfig;
        public AdWorker adWorker;
        /**
         * Becomes the shared RequestInfo's creation time and each loader's request-config time
         * cost.
         */
        public long requestConfigTimeCost;
        /**
         * Stored as the unit id on stage params built in dispatch; resolveLoader does not read it.
         */
        public String sourceTag;
    }
}
