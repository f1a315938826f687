/*
 * Drives one ad position through config lookup, loading, caching, showing and statistics
 * reporting. Each public request method clears a bit mask of load modes, sets its own bits and
 * calls startLoad. startLoad either reuses a cached or preloaded loader, replays a stored config
 * result, or asks AdRequestDispatcher for the position config and continues in ConfigListener.
 * ConfigListener builds the loader chain, starts it and arms a main-thread timeout, while the
 * AdListenerWrapper made in setAdListener clears the loading state on each loaded or failed
 * callback. Per-session figures live in positionStates and are sent by reportLoadResult, which
 * then commits the loaders to the cache picked by the current mode.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.AdRequestBuilder;
import com.xm.ark.adcore.ad.controller.AdRequestDispatcher;
import com.xm.ark.adcore.ad.data.AdInfo;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.listener.ConfigCallback;
import com.xm.ark.adcore.ad.loader.AdDelegate;
import com.xm.ark.adcore.ad.loader.AdLoadParams;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderChainFactory;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.loader.AdLoaderPolicy;
import com.xm.ark.adcore.ad.loader.PreloadCacheManager;
import com.xm.ark.adcore.ad.loader.StratifyAdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdConfigManager;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyHelper;
import com.xm.ark.adcore.ad.statistics.bean.PositionStatistics;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsSession;
import com.xm.ark.adcore.core.bean.AdLoadResult;
import com.xm.ark.adcore.core.bean.CachePlacementInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdLoaderComparator;
import unnamed.AdStatisticsReporter;

/**
 * 广告的单独操作类
 */
public class AdWorker {
    @Deprecated
    public static final String TAG = StringHelper.resolve("");

    /**
     * Position id used for config lookups and statistics. When the request carried a product id,
     * this is the position mapped from that product.
     */
    private final String adPositionId;
    /**
     * Key under which this worker's loaders are stored and fetched. Depending on the path it is
     * the load key, the position-type string, or the key of the pool a cached loader came from.
     * getCacheOperate reads it when it first builds the operate, so it must be set before the
     * first cache operation.
     */
    protected String cacheKey;

    /**
     * Secondary position id from the position config. When non-empty it replaces adPositionId as
     * the load key and is the key used for request deduplication.
     */
    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;

    /**
     * Built once by getCacheOperate and then reused, so its cache kind and key are fixed from the
     * first call on.
     */
    private ICacheOperate cacheOperate;

    /**
     * Head of the current loader chain. buildLoaderChain replaces it after releasing the old one,
     * and so do the cached-loader and preloaded-loader start paths.
     */
    private AdDelegate loaderChain;
    private AdLoadResult loadResult;
    /**
     * Loader handed in through setPreloadedLoader; it is started directly instead of building a
     * chain from the config.
     */
    private AdLoader preloadedLoader;
    /**
     * Cached placement passed to loadWithResponse. getCachePrice and the response-mode statistics
     * in reportLoadResult read its ecpm, ids, priority and cache time.
     */
    private CachePlacementInfo cachePlacement;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    /**
     * Time stored by setHighEcpmItem. dispatchPreloadResult uses it as the config start time of
     * the session it creates.
     */
    private long highEcpmElapsed;
    /**
     * Finish time of the high-ecpm config request. In high-ecpm mode it is written as the config
     * finish time instead of the current uptime.
     */
    private long requestFinishTime;

    /**
     * Set by the closed callback. buildLoaderChain reads it to decide on the debug toast, then
     * clears it.
     */
    private boolean closedByUser;
    /**
     * True once a load has ended through a loaded or failed callback, so finishLoading skips
     * failing the deduplicated waiters. onConfigLoaded clears it before starting a new chain.
     */
    private boolean destroyed;
    /**
     * Set on this worker when a cached loader is started, and on that loader's target worker when
     * it has one.
     */
    private boolean targetedByOther;

    private Context context;
    private AdWorkerParams workerParams;
    /**
     * Extra listeners handed to each AdListenerWrapper that setAdListener builds. The
     * copy-on-write list lets addListener run while the list is being iterated.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<IAdListener>();

    private String logPrefix;
    /**
     * Set by releaseWorker. It is checked by startLoad, both ConfigListener callbacks, showAdOnUi
     * and the loaded callback.
     */
    private final AtomicBoolean released = new AtomicBoolean();
    private SceneAdRequest sceneRequest;
    /**
     * Debug-only text collected by appendLog; it is created on first use.
     */
    private StringBuilder debugLog;
    /**
     * Guards the preload-only path so that a second request is dropped while one is in flight.
     * compareAndSet in startLoad sets it; resetLoadingState or finishLoading clears it.
     */
    private final AtomicBoolean loading;
    /**
     * Main-looper handler that carries the finishLoading timeout. Its queue is cleared wholesale
     * with removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler;

    /**
     * Uptime at the start of a normal load. buildLoaderChain subtracts it to get the cost of the
     * config request.
     */
    private long requestStartTime;

    /**
     * Bit mask of load modes. The bits used here are 1 preload-only, 2 direct, 4 with response, 8
     * preloaded loader, 16 expired, 32 prefetch, 64 high ecpm, 128 push cache, 256, 512 bid
     * preload and 1024 load result. Each request method resets the mask before setting its own
     * bits.
     */
    private int loadFlags = 0;
    /**
     * Set by the failed callback when its message equals a fixed text. Being volatile, a write is
     * visible to readers on other threads.
     */
    private volatile boolean noFill;
    private AdListenerWrapper adListener;

    /**
     * Collects timing, get and show events for this position and owns the statistics session used
     * in reports.
     */
    private final AdWorkerTracker tracker;
    /**
     * Per-session statistics keyed by the session id that each load generates.
     * getOrCreatePositionState creates entries on demand.
     */
    private final Map<String, PositionStatistics> positionStates = new ConcurrentHashMap<>();
    /**
     * Product id when the request named one, otherwise null. It is passed as given to config
     * requests and to loader dispatch.
     */
    private final String productId;

    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    /**
     * If the request id is recognized as a product id, the position id is looked up from it.
     * Otherwise the id itself is the position and productId stays null. setAdListener always
     * builds a wrapper, so adListener is non-null after construction even for a null listener.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener iAdListener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        if(AdConfigHolder.getInstance().isProductId(request.getAdProductId())){
            productId = request.getAdProductId();
            adPositionId = AdConfigHolder.getInstance().getAdPosIdByProductId(productId);
        }else{
            productId = null;
            adPositionId = request.getAdProductId();
        }
        workerParams = params;
        setAdListener(iAdListener);
        sceneRequest = request;
        logPrefix = StringHelper.resolve("") + adPositionId;
        loading = new AtomicBoolean(false);
        tracker = new AdWorkerTracker(adPositionId);
        noFill = false;
    }

    private void resetFlags(){
        loadFlags = 0;
    }

    private void addFlag(int flag){
        loadFlags |= flag;
    }

    /**
     * Every bit of the argument must be set. For example, with only bit 2 set, hasFlag(2) is true
     * but hasFlag(258) is false.
     */
    private boolean hasFlag(int flag){
        return (loadFlags & flag) == flag;
    }

    /**
     * Load entry point behind every request method. It fails through the listener when the core
     * isn't initialized or the position is in the global close list, and returns silently once
     * released. High-ecpm and load-result modes replay their stored config instead of requesting
     * one. Other modes try cached, preloaded or push-cached loaders before sending a config
     * request.
     */
    private void startLoad() {
        if (!AdCoreHelper.isInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(StringHelper.resolve(""));
            }
            return;
        }

        if (isReleased()) {
            StringHelper.resolve("");
            return;
        }
        boolean globalConfigLoaded = AdConfigHolder.getInstance().isGlobalConfigLoaded();
        boolean globalConfigExpired = AdConfigManager.isGlobalConfigExpired();
        // A missing or expired global config starts a refresh but doesn't block: loading continues
        // with whatever global config is cached. A refresh is not started while another is still
        // being requested.
        if (!globalConfigLoaded || globalConfigExpired) {
            if (!globalConfigLoaded) {
                StringHelper.resolve("");
                StringHelper.resolve("");
            } else {
                StringHelper.resolve("");
                StringHelper.resolve("");
            }
            if (!AdConfigHolder.getInstance().isGlobalConfigRequesting()) {
                AdConfigHolder.getInstance().requestGlobalConfig();
            }else{
                StringHelper.resolve("");
                StringHelper.resolve("");
            }
        }

        // getGlobalConfig may return null. In that case the close list stays null and the position
        // is not treated as closed.
        GlobalConfigBean globalConfigByCache = AdConfigManager.getGlobalConfig();
        List<String> closeList = null;
        if(globalConfigByCache != null){
            closeList = globalConfigByCache.closePositionList;
        }

        String closeListLog = StringHelper.resolve("") + GlobalConfigBean.listToString(closeList);

        // A closed position fails through the listener before the tracker records a start.
        if (closeList != null && closeList.size() > 0 && closeList.contains(adPositionId)) {
            StringHelper.resolve("");
            StringHelper.resolve("");
            if(adListener != null) {
                adListener.onAdFailed(StringHelper.resolve(""));
            }
            return;
        }

        tracker.onStartLoad();
        // Bit 64 is checked before bit 1024. Both hand off to a pooled thread, which posts the
        // replay to the UI thread, so the replay is queued rather than run inside this call.
        if(isHighEcpmMode()){
            String highEcpmLog = StringHelper.resolve("") + adPositionId;
            CommonCachedExecutors.getInstance().execute(() -> scheduleConfigDispatch());
            return;
        }else if(isLoadResultSet()){
            String loadResultLog = StringHelper.resolve("") + adPositionId;
            CommonCachedExecutors.getInstance().execute(this::scheduleCacheResult);
            return;
        }

        // Recorded after the replay branches have returned. buildLoaderChain measures the config
        // cost from this value.
        requestStartTime = SystemClock.uptimeMillis();

        //step 1 .获取广告位对应的代码和配置
        PositionConfigBean positionConfigBean = AdConfigManager.getPositionConfig(adPositionId);
        // bidType stays 0 when no position config is cached yet.
        int bidType = 0;
        if(positionConfigBean != null) {
            bidType = positionConfigBean.getBidStrategyType();
        }
        String bidTypeLog = StringHelper.resolve("") + getAdPositionId() + StringHelper.resolve("") + bidType;
        // Fresh session id for this load. Every statistics entry for the load is keyed by it.
        String sessionId = AdStatisticsReporter.newSessionId();
        // Preload-only path. It reports the request start. With a cached config, it registers with
        // AdRequestDeduplicator under vAdPosId; when enqueue returns true, this call stops and
        // leaves the load to the deduplicator.
        if (isPreloadOnly()) {
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setAdPosId(adPositionId);
            statisticsAdBean.setSessionId(sessionId);
            AdStatisticsReporter.reportRequestStart(statisticsAdBean);
            if (positionConfigBean != null) {
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                tracker.setPositionConfig(positionConfigBean, sessionId);
                cacheKey = getLoadKey();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    if(AdRequestDeduplicator.getInstance().enqueue(vAdPosId, this)){
                        String waitLog = adPositionId + " " + vAdPosId + StringHelper.resolve("");
                        return;
                    }else{
                        String waitLog = adPositionId + " " + vAdPosId + StringHelper.resolve("");
                    }
                }
            }
            // Only one preload-only load runs per worker at a time. A second call while loading
            // returns with no callback.
            if (!loading.compareAndSet(false, true)) {
                StringHelper.resolve("");
                return;
            }

            // If the existing chain has an unfinished link and its current loader hasn't been
            // shown, that loader is reported as loaded instead of loading again. The loaded
            // callback's resetLoadingState clears the loading flag set just above.
            if (!isAllLoadersFinished()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow()) {
                    StringHelper.resolve("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }

            String adScene = getWorkerParams() != null ? getWorkerParams().getAdScene() : null;
            tracker.setAdScene(adScene);
            if(positionConfigBean != null){
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                // A loader from any cache starts a short chain at once. A bid request is still
                // dispatched, without a callback, unless the bid type says to ignore it. When
                // nothing is cached or no config is cached, control falls through to the paths
                // below.
                AdLoader firstAdLoader = getOrCreateCachedLoader(positionConfigBean);
                if(firstAdLoader != null) {
                    startLoaderWithBean(positionConfigBean, firstAdLoader, sessionId);

                   if(!AdRequestBuilder.isBidStrategyIgnored(bidType)){
                        AdRequestBuilder adRequest = AdRequestBuilder.newBuilder()
                            .productId(productId)
                            .adPosId(adPositionId)
                            .sessionId(sessionId)
                            .cachePrice(getCachePrice())
                            .loadMode(getLoadModeCode())
                            .bidStrategyType(bidType).build();
                        AdRequestDispatcher.getInstance(context).dispatch(adRequest);
                    }
                    return;
                }
            }
        }

        // Preloaded-loader mode needs a cached config; without one, control falls through to the
        // config request. With a config it starts the stored loader and returns, even when that
        // loader is null.
        if(hasPreloadedLoader() && positionConfigBean != null){
            vAdPosId = positionConfigBean.getVAdPosId();
            adPositionType = positionConfigBean.getAdPositionType();
            adPositionTypeName = positionConfigBean.getAdPositionTypeName();
            cacheKey = getLoadKey();
            if(preloadedLoader != null) {
                startPreloadedLoader(positionConfigBean, preloadedLoader);
                String preloadedLog = adPositionId + " " + vAdPosId + StringHelper.resolve("");
            }
            return;
        }

        // Push-cache mode only reports loaded when the normal cache already holds a loader under
        // the load key; it does not start that loader. The local cacheKey shadows the field, which
        // is left untouched.
        if(isPushCache() && positionConfigBean != null){
            vAdPosId = positionConfigBean.getVAdPosId();
            String cacheKey = getLoadKey();
            AdLoader cachedAdLoader = AdCacheManager.getNormalCache().getCache(cacheKey);
            if(cachedAdLoader != null){
                String cachedLog = adPositionId + " " + vAdPosId + StringHelper.resolve("");
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }

        String requestLog = StringHelper.resolve("") + adPositionId + StringHelper.resolve("");
        // 重置请求时间
        getOrCreatePositionState(sessionId).setConfigStartTime(SystemClock.uptimeMillis());
        // Normal path: the config arrives asynchronously in a ConfigListener bound to this worker
        // and session.
        AdRequestBuilder adRequest = AdRequestBuilder.newBuilder()
                .productId(productId)
                .adPosId(adPositionId)
                .sessionId(sessionId)
                .cachePrice(getCachePrice())
                .loadMode(getLoadModeCode())
                .bidStrategyType(bidType)
                .callback(new ConfigListener(this, sessionId))
                .build();
        AdRequestDispatcher.getInstance(context).dispatch(adRequest);
    }

    /**
     * Starts a chain from a cached loader without a config round trip. setTimeout gets 0 for a
     * loader with priority 0 and 1 otherwise. When the loader names a target worker, that worker
     * is marked as targeted. In the target's high-ecpm mode, the loader's statistics get the
     * current module and position names. Outside the target's response and high-ecpm modes, only
     * the strategy type is set, chosen by whether the config came from local cache.
     */
    private void startLoaderWithBean(PositionConfigBean positionConfigBean,
                                     AdLoader firstAdLoader, String sessionId) {
        AdLoadParams adLoadParams = new AdLoadParams();
        adLoadParams.setWorker(this);
        adLoadParams.setScene(adPositionId);
        adLoadParams.setListener(adListener);
        adLoadParams.setContext(context);
        adLoadParams.setParams(workerParams);
        adLoadParams.setStgId(positionConfigBean.getStgId());
        adLoadParams.setAdPositionType(positionConfigBean.getAdPositionType());
        adLoadParams.setTag(sessionId);
        adLoadParams.setTimeout(firstAdLoader.getPriorityS() == 0 ? 0 : 1);

        AdWorker adWorker = firstAdLoader.getTargetWorker();
        if(adWorker != null){
            adWorker.targetedByOther = true;
            if (adWorker.isLoadWithResponse() || adWorker.isHighEcpmMode()) {
                if(adWorker.isHighEcpmMode()){
                    firstAdLoader.getStatisticsAdBean().setAdModule(positionConfigBean.getModuleId());
                    firstAdLoader.getStatisticsAdBean().setAdModuleName(positionConfigBean.getModuleName());
                    firstAdLoader.getStatisticsAdBean().setAdPosName(positionConfigBean.getAdPosName());
                    firstAdLoader.getStatisticsAdBean().setAdPositionType(positionConfigBean.getAdPositionType());
                    firstAdLoader.getStatisticsAdBean().setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
                }
            } else {
                if (positionConfigBean.isLocalCacheConfig()) {
                    firstAdLoader.getStatisticsAdBean().setStgType(StringHelper.resolve(""));
                } else {
                    firstAdLoader.getStatisticsAdBean().setStgType(StringHelper.resolve(""));
                }
            }
        }

        loaderChain = AdLoaderChainFactory.create(adLoadParams, firstAdLoader);

        targetedByOther = true;
        appendLog(StringHelper.resolve("") + firstAdLoader.getSource().getSourceType());
        appendLog(StringHelper.resolve("") + firstAdLoader.getPriorityS());
        appendLog(StringHelper.resolve("") + firstAdLoader.getWeightL());
        appendLog(StringHelper.resolve(""));
        appendLog(StringHelper.resolve("") + firstAdLoader.getPositionId());

        // The tracker marks the cache load before load() is called, so the mark is in place before
        // the chain reports back.
        tracker.markCacheLoad();
        loaderChain.load();
    }

    /**
     * Same parameter setup as startLoaderWithBean, except that the session tag comes from the
     * loader itself. No target-worker or tracker bookkeeping is done.
     */
    private void startPreloadedLoader(PositionConfigBean positionConfigBean, AdLoader adLoader) {
        AdLoadParams adLoadParams = new AdLoadParams();
        adLoadParams.setWorker(this);
        adLoadParams.setScene(adPositionId);
        adLoadParams.setListener(adListener);
        adLoadParams.setContext(context);
        adLoadParams.setParams(workerParams);
        adLoadParams.setStgId(positionConfigBean.getStgId());
        adLoadParams.setAdPositionType(positionConfigBean.getAdPositionType());
        adLoadParams.setTimeout(adLoader.getPriorityS() == 0 ? 0 : 1);
        adLoadParams.setTag(adLoader.getSessionId());

        loaderChain = AdLoaderChainFactory.create(adLoadParams, adLoader);

        appendLog(StringHelper.resolve("") + adLoader.getSource().getSourceType());
        appendLog(StringHelper.resolve("") + adLoader.getPriorityS());
        appendLog(StringHelper.resolve("") + adLoader.getWeightL());
        appendLog(StringHelper.resolve(""));
        appendLog(StringHelper.resolve("") + adLoader.getPositionId());

        loaderChain.load();
    }

    /**
     * Picks the highest-ecpm loader among three sources: the high-ecpm cache (when enabled for
     * this position), the shared pool, and the normal cache (when the config enables caching). For
     * example, with high-ecpm 30, shared 50 and normal 40, the inner pick gives 50 and the outer
     * pick compares 40 with 50, so the shared loader wins. A shared loader alone is dropped unless
     * the pool lists this load key. The winner's quote count is bumped and cacheKey is set to its
     * pool's key.
     */
    private AdLoader getOrCreateCachedLoader(PositionConfigBean positionConfigBean) {
        String loadKey = getLoadKey();
        // Both type keys are the position type as a string, so the high-ecpm and shared-pool
        // lookups use the same key.
        String singleCacheKey = getAdPositionTypeKey();
        String shareAdKey = getAdPositionTypeString();
        AdLoader advancedAdLoader = null;
        if(PreloadCacheManager.getInstance().isHighEcpmEnabled(adPositionId, positionConfigBean)) {
            StringHelper.resolve("");
            advancedAdLoader = AdCacheManager.getHighEcpmCache().getHighEcpmLoader(singleCacheKey, false);
            if(advancedAdLoader != null){
                String positionLog = StringHelper.resolve("") + advancedAdLoader.getPositionId();
                String ecpmLog = StringHelper.resolve("") + advancedAdLoader.getEcpm();
            }else{
                StringHelper.resolve("");
                PreloadCacheManager.getInstance().notifyCacheMiss(singleCacheKey);
            }
        }else{
            StringHelper.resolve("");
        }
        AdLoader adVideoCodeLoader = AdCacheManager.getSharePoolCache().getSharedLoader(shareAdKey, getAdPositionId(), getVAdPosId(), false);
        boolean containSharePool = AdCacheManager.getSharePoolCache().containsSharedLoader(loadKey, shareAdKey);
        if(adVideoCodeLoader != null){
            String positionLog = StringHelper.resolve("") + adVideoCodeLoader.getPositionId();
            String ecpmLog = StringHelper.resolve("") + adVideoCodeLoader.getEcpm();
        }else{
            StringHelper.resolve("");
        }

        AdLoader adLoader = null;
        if(positionConfigBean.isEnableCache()) {
            StringHelper.resolve("");
            adLoader = AdCacheManager.getNormalCache().getCache(loadKey);
            if(adLoader != null){
                String positionLog = StringHelper.resolve("") + adLoader.getPositionId();
                String ecpmLog = StringHelper.resolve("") + adLoader.getEcpm();
            }else{
                StringHelper.resolve("");
            }
        }else{
            StringHelper.resolve("");
        }

        AdLoader bestAd = pickHigherEcpmLoader(adLoader, pickHigherEcpmLoader(advancedAdLoader, adVideoCodeLoader));
        if (advancedAdLoader == null && adLoader == null
                && !containSharePool) {
            bestAd = null;
        }
        if(bestAd != null) {
            // When a high-ecpm loader loses, its statistics record both its own ecpm and the
            // winning ecpm.
            if (advancedAdLoader != null && bestAd != advancedAdLoader) {
                advancedAdLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(advancedAdLoader.getEcpm());
                advancedAdLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(bestAd.getEcpm());
            }
            String bestLog = StringHelper.resolve("") + bestAd.getPositionId();
            bestAd.addCacheQuoteCount();
            cacheKey = loadKey;
            // The shared-pool check comes last, so a loader flagged for both pools ends up with
            // the shared key.
            if(bestAd.isHighEcpmPoolCache()){
                cacheKey = singleCacheKey;
            }
            if(bestAd.isAdCodeSharePoolCache()){
                cacheKey = shareAdKey;
            }
            return bestAd;
        }
        return null;
    }

    /**
     * Receives the config for one session and carries the load through. It holds the worker
     * strongly and checks isReleased on entry. dispatchCacheResult and dispatchPreloadResult also
     * call it directly with stored results.
     */
    private static class ConfigListener implements ConfigCallback {
        private final String sessionId;
        private final AdWorker adWorker;
        public ConfigListener(AdWorker adWorker, String sessionId){
            this.sessionId = sessionId;
            this.adWorker = adWorker;
        }

        @Override
        public void onConfigLoaded(PositionConfigBean positionConfigBean) {
            if (adWorker == null || adWorker.isReleased()) {
                return;
            }

            adWorker.vAdPosId = positionConfigBean.getVAdPosId();
            adWorker.adPositionType = positionConfigBean.getAdPositionType();
            adWorker.adPositionTypeName = positionConfigBean.getAdPositionTypeName();
            adWorker.tracker.setPositionConfig(positionConfigBean, sessionId);
            // High-ecpm and load-result modes key the cache by position type; other modes key it
            // by the load key.
            if (adWorker.isHighEcpmMode() || adWorker.isLoadResultSet()) {
                adWorker.cacheKey = String.valueOf(positionConfigBean.getAdPositionType());
            } else {
                adWorker.cacheKey = adWorker.getLoadKey();
            }
            // A position with an auto or bid strategy refreshes the global auto strategy each time
            // such a config arrives.
            if(positionConfigBean.isAutoStrategy() || positionConfigBean.isBidStrategy()){
                String logTag = AdStatisticsReporter.LOG_TAG;
                String strategyLog = adWorker.getAdPositionId() + StringHelper.resolve("");
                AdConfigHolder.getInstance().refreshAutoStrategy();
            }
            // Same dedup and cached-loader checks as the preload-only branch of startLoad. They
            // are repeated here because vAdPosId only becomes known at this point when no config
            // was cached.
            if (adWorker.isPreloadOnly()) {
                if (!TextUtils.isEmpty(adWorker.vAdPosId)) {
                    if(AdRequestDeduplicator.getInstance().enqueue(adWorker.vAdPosId, adWorker)){
                        String waitLog = StringHelper.resolve("")
                                + adWorker.adPositionId + StringHelper.resolve("") + adWorker.vAdPosId
                                + StringHelper.resolve("");
                        return;
                    }
                    String waitLog = StringHelper.resolve("")
                            + adWorker.adPositionId + StringHelper.resolve("")
                            + adWorker.vAdPosId
                            + StringHelper.resolve("");
                }
                AdLoader firstAdLoader = adWorker.getOrCreateCachedLoader(positionConfigBean);
                if(firstAdLoader != null) {
                    adWorker.startLoaderWithBean(positionConfigBean, firstAdLoader, sessionId);
                    return;
                }
            }
            if(adWorker.hasPreloadedLoader() && adWorker.preloadedLoader != null){
                adWorker.startPreloadedLoader(positionConfigBean, adWorker.preloadedLoader);
                String preloadedLog = adWorker.adPositionId + " " + adWorker.vAdPosId + StringHelper.resolve("");
                return;
            }
            // Uses the cacheKey just assigned. For high-ecpm or load-result mode that is the
            // position type, not the load key.
            if (adWorker.isPushCache() && AdCacheManager.getNormalCache().getCache(adWorker.cacheKey) != null) {
                String cachedLog = adWorker.adPositionId + " " + adWorker.vAdPosId + StringHelper.resolve("");
                if (adWorker.adListener != null) {
                    adWorker.adListener.onAdLoaded();
                }
                return;
            }
            int mAdPositionType = positionConfigBean.getAdPositionType();
            // The per-type stratifyBestWaiting value goes into the statistics beans built below.
            int stratifyBestWaiting = AdConfigHolder.getInstance().getPositionTypeConfig(mAdPositionType).stratifyBestWaiting;

            PositionStatistics positionStatistics = adWorker.getOrCreatePositionState(sessionId);
            long startRequestTime = positionStatistics.getConfigStartTime();

            // An empty config that carries a strategy id ends the load here. The config result is
            // reported with code 0, and the listener fails on the UI thread with a message built
            // from the position name.
            if (positionConfigBean.isEmpty()
                    && !TextUtils.isEmpty(positionConfigBean.getStgId())) {

                final StatisticsAdBean bean = StatisticsAdBean
                        .makeCommonStatisticsAdBean(positionConfigBean);
                bean.setTargetAdWorkerHashCode(adWorker.hashCode());
                AdStatisticsReporter.fillConfigInfo(bean, positionConfigBean);
                bean.setSessionId(sessionId);
                bean.setAdPosId(adWorker.adPositionId);
                bean.setStartRequestTime(SystemClock.uptimeMillis());

                // The strategy type comes from the first matching mode: response, high ecpm, load
                // result, bit 256, bid preload, and otherwise whether the config came from cache.
                // The same chain of checks is repeated for each bean below.
                if (adWorker.isLoadWithResponse()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else if (adWorker.isHighEcpmMode()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else if (adWorker.isLoadResultSet()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else if(adWorker.isFlag256Set()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else if(adWorker.isBidPreload()){
                    bean.setStgType(StringHelper.resolve(""));
                } else {
                    if (positionConfigBean.isConfigFromCache()) {
                        bean.setStgType(StringHelper.resolve(""));
                    } else {
                        bean.setStgType(StringHelper.resolve(""));
                    }
                }
                bean.setUseLocalStg(positionConfigBean.isConfigFromCache());
                // In high-ecpm mode the finish time stored by setHighEcpmItem is reported, not the
                // current uptime.
                if (adWorker.isHighEcpmMode()) {
                    bean.setFinishRequestTime(adWorker.requestFinishTime);
                } else {
                    bean.setFinishRequestTime(SystemClock.uptimeMillis());
                }

                bean.setConfigResultCode(0);
                bean.setStratifyBestWaiting(stratifyBestWaiting);
                bean.setLoadMode(adWorker.getFlagsBinary());

                if (adWorker.workerParams != null) {
                    bean.setEventDataJsonObject(adWorker.workerParams.getEventDataJsonObject());
                }
                AdStatisticsReporter.reportConfigResult(bean);

                String emptyLog = adWorker.adPositionId + " " + adWorker.vAdPosId + StringHelper.resolve("");
                ThreadUtils.runInUIThread(() -> notifyEmptyConfig(positionConfigBean));
                return;
            }

            //step 3.开始实际的加载操作
            long requestConfigFinishTime = SystemClock.uptimeMillis();
            positionStatistics.setLoadStartTime(requestConfigFinishTime);
            final StatisticsAdBean bean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
            bean.setSessionId(sessionId);
            bean.setAdPosId(adWorker.adPositionId);
            bean.setStartRequestTime(requestConfigFinishTime);

            if (adWorker.isLoadWithResponse()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if (adWorker.isHighEcpmMode()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if (adWorker.isLoadResultSet()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if(adWorker.isFlag256Set()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if(adWorker.isBidPreload()){
                bean.setStgType(StringHelper.resolve(""));
            } else {
                if (positionConfigBean.isConfigFromCache()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else {
                    bean.setStgType(StringHelper.resolve(""));
                }
            }
            long bestWaiting = stratifyBestWaiting;
            bean.setStratifyBestWaiting(bestWaiting);
            bean.setUseLocalStg(positionConfigBean.isConfigFromCache());
            bean.setFetchLocalStgReason(positionConfigBean.getUseLocalStgReason());
            bean.setLoadMode(adWorker.getFlagsBinary());
            if (adWorker.workerParams != null) {
                bean.setEventDataJsonObject(adWorker.workerParams.getEventDataJsonObject());
            }
            bean.setCachePrice(adWorker.getCachePrice());
            AdStatisticsReporter.fillConfigInfo(bean, positionConfigBean);
            // Stored before the chain is built, so reportLoadResult finds it, including the call
            // made from notifyFailed.
            positionStatistics.setStatisticsBean(bean);

            final StatisticsAdBean configResultBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
            AdStatisticsReporter.fillConfigInfo(configResultBean, positionConfigBean);
            configResultBean.setSessionId(sessionId);
            configResultBean.setTargetAdWorkerHashCode(adWorker.hashCode());
            configResultBean.setAdPosId(adWorker.adPositionId);

            // The config result bean spans from the config start time recorded when the request
            // was sent.
            configResultBean.setStartRequestTime(startRequestTime);
            if (adWorker.isLoadWithResponse()) {
                configResultBean.setStgType(StringHelper.resolve(""));
            } else if (adWorker.isHighEcpmMode()) {
                configResultBean.setStgType(StringHelper.resolve(""));
            } else if (adWorker.isLoadResultSet()) {
                configResultBean.setStgType(StringHelper.resolve(""));
            } else if(adWorker.isFlag256Set()) {
                configResultBean.setStgType(StringHelper.resolve(""));
            } else if(adWorker.isBidPreload()){
                configResultBean.setStgType(StringHelper.resolve(""));
            } else {
                if (positionConfigBean.isConfigFromCache()) {
                    configResultBean.setStgType(StringHelper.resolve(""));
                } else {
                    configResultBean.setStgType(StringHelper.resolve(""));
                }
            }
            configResultBean.setUseLocalStg(positionConfigBean.isConfigFromCache());
            configResultBean.setFetchLocalStgReason(positionConfigBean.getUseLocalStgReason());

            if (adWorker.isHighEcpmMode()) {
                configResultBean.setFinishRequestTime(adWorker.requestFinishTime);
            } else {
                configResultBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            configResultBean.setConfigResultCode(0);
            configResultBean.setStratifyBestWaiting(bestWaiting);
            configResultBean.setLoadMode(adWorker.getFlagsBinary());
            if (adWorker.workerParams != null) {
                configResultBean.setEventDataJsonObject(adWorker.workerParams.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportConfigResult(configResultBean);

            adWorker.appendLog(StringHelper.resolve("") + adWorker.productId);
            adWorker.appendLog(StringHelper.resolve("") + adWorker.adPositionId);
            adWorker.appendLog(StringHelper.resolve("") + positionConfigBean.getCpAdPosId());
            adWorker.appendLog(StringHelper.resolve("") + positionConfigBean.getVAdPosId());
            adWorker.appendLog(StringHelper.resolve("") + positionConfigBean.getAdPosName());
            adWorker.appendLog(StringHelper.resolve("") + positionConfigBean.getStgId());

            String productLog = StringHelper.resolve("") + adWorker.productId + StringHelper.resolve("")
                    + adWorker.adPositionId + StringHelper.resolve("");
            String vAdPosLog = StringHelper.resolve("") + adWorker.productId + StringHelper.resolve("")
                    + adWorker.adPositionId + StringHelper.resolve("") + positionConfigBean.getVAdPosId();

            // buildLoaderChain leaves loaderChain unchanged when the config has no ad config and
            // isn't a bid strategy.
            adWorker.buildLoaderChain(sessionId, positionConfigBean);

            //没有获取到代码位直接回传。
            if (adWorker.loaderChain == null) {
                String noLoaderLog = StringHelper.resolve("")
                        + adWorker.productId + StringHelper.resolve("") + adWorker.adPositionId
                        + StringHelper.resolve("");
                ThreadUtils.runInUIThread(() -> {
                    notifyFailed();
                });
                return;
            }

            // The strategy label is stored on the session before load(), so reports made during
            // loading carry it.
            adWorker.recordLoadStrategy(sessionId);

            String loadLog = StringHelper.resolve("") + adWorker.adPositionId;
            // Cleared so that a timeout from this load can still fail the deduplicated waiters.
            adWorker.destroyed = false;
            adWorker.loaderChain.load();
            int chainLength = adWorker.getChainLength();
            // Drops any timeout left from an earlier load, then arms a new one for the timeout
            // multiplied by the chain length. For example, 3 links with a timeout of 2000 fire
            // finishLoading after 6000 ms, unless a loaded or failed callback cancels it first.
            adWorker.mainHandler.removeCallbacksAndMessages(null);
            adWorker.mainHandler.postDelayed(adWorker::finishLoading,
                    adWorker.loaderChain.getTimeout() * chainLength);
        }

        /**
         * In response mode the load result is reported even on failure, using the bean stored
         * earlier in onConfigLoaded.
         */
        private void notifyFailed() {
            if (adWorker.isLoadWithResponse()) {
                StringHelper.resolve("");
                adWorker.reportLoadResult(sessionId);
            }
            if (adWorker.adListener != null) {
                adWorker.adListener.onAdFailed(StringHelper.resolve("")
                        + adWorker.productId + StringHelper.resolve("")
                        + adWorker.adPositionId + StringHelper.resolve(""));
            }
        }

        /**
         * Adds the position name to the debug log and fails the listener with a message built from
         * that name.
         */
        private void notifyEmptyConfig(PositionConfigBean positionConfigBean) {
            adWorker.appendLog(positionConfigBean.getAdPosName());
            if (adWorker.adListener != null) {
                adWorker.adListener.onAdFailed(positionConfigBean.getAdPosName()
                        + StringHelper.resolve(""));
            }
        }

        @Override
        public void onConfigFailed(int errorCode, String errorMsg) {
            if (adWorker == null || adWorker.isReleased()) {
                return;
            }

            long startRequestTime = adWorker.getOrCreatePositionState(sessionId).getConfigStartTime();
            if(errorCode == -2){
                StringHelper.resolve("");
                String errorLog = StringHelper.resolve("") +
                        adWorker.adPositionId + StringHelper.resolve("") +
                        errorCode + " " + errorMsg + StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
            }else{
                String errorLog = adWorker.adPositionId + StringHelper.resolve("") + errorCode + " " + errorMsg;
            }
            long finishRequestTime = SystemClock.uptimeMillis();
            String costLog = StringHelper.resolve("") + adWorker.adPositionId + StringHelper.resolve("")
                    + (finishRequestTime - startRequestTime);

            final StatisticsAdBean bean = new StatisticsAdBean();
            bean.setTargetAdWorkerHashCode(adWorker.hashCode());
            bean.setSessionId(sessionId);
            bean.setAdPosId(adWorker.adPositionId);
            bean.setStartRequestTime(startRequestTime);

            // Same high-ecpm timing rule as in onConfigLoaded.
            if (adWorker.isHighEcpmMode()) {
                bean.setFinishRequestTime(adWorker.requestFinishTime);
            } else {
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
            }

            if (adWorker.isLoadWithResponse()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if (adWorker.isHighEcpmMode()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if (adWorker.isLoadResultSet()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if(adWorker.isFlag256Set()) {
                bean.setStgType(StringHelper.resolve(""));
            } else if(adWorker.isBidPreload()){
                bean.setStgType(StringHelper.resolve(""));
            } else {
                bean.setStgType(StringHelper.resolve(""));
            }

            bean.setConfigResultCode(errorCode);
            bean.setConfigResultMessage(errorMsg);
            bean.setLoadMode(adWorker.getFlagsBinary());
            if (adWorker.workerParams != null) {
                bean.setEventDataJsonObject(adWorker.workerParams.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportConfigResult(bean);

            StatisticsManager.getInstance(adWorker.context)
                    .reportAdError(3, adWorker.adPositionId,
                            "", "", errorMsg);

            ThreadUtils.runInUIThread(() -> {
                adWorker.appendLog(errorMsg);
                if (adWorker.adListener != null) {
                    adWorker.adListener.onAdFailed(errorMsg);
                }
            });
        }
    }

    /**
     * Returns vAdPosId when it is present, else adPositionId. For example, position "p1" with
     * vAdPosId "v9" keys its caches by "v9".
     */
    public String getLoadKey() {
        if (TextUtils.isEmpty(vAdPosId)) {
            return adPositionId;
        }
        return vAdPosId;
    }

    /**
     * For example, flags 2|256 = 258 give "100000010". This string is sent as the load mode in
     * statistics.
     */
    public String getFlagsBinary() {
        return Integer.toBinaryString(loadFlags);
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    /**
     * The three type getters return the same string; callers use them as keys for different
     * caches.
     */
    public String getAdPositionTypeId() {
        return String.valueOf(adPositionType);
    }

    public String getAdPositionTypeKey() {
        return String.valueOf(adPositionType);
    }

    public String getAdPositionTypeString() {
        return String.valueOf(adPositionType);
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    /**
     * The first call fixes the operate's kind (high ecpm, load result or normal) and its key from
     * cacheKey at that moment. Later changes to the mode or the key don't rebuild it.
     */
    public ICacheOperate getCacheOperate() {
        if (cacheOperate != null) {
            return cacheOperate;
        }
        if (isHighEcpmMode()) {
            cacheOperate = AdCacheManager.createHighEcpmOperate(cacheKey);
        } else if (isLoadResultSet()) {
            cacheOperate = AdCacheManager.createLoadResultOperate(cacheKey);
        } else {
            cacheOperate = AdCacheManager.createNormalOperate(cacheKey);
        }
        return cacheOperate;
    }

    /**
     * 当前的加载器
     * @return 返回当前广告加载器
     */
    public AdLoader getCurrentLoader() {
        if (loaderChain != null) {
            return loaderChain.getCurrentLoader();
        }
        return null;
    }

    public AdDelegate getLoaderChain() {
        return loaderChain;
    }

    @Keep
    public boolean isReady() {
        return loaderChain != null && loaderChain.isReady();
    }

    public AdInfo getAdInfo() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            return adLoader.getAdInfo();
        }
        return null;
    }

    /**
     * Counts links by following getNext from the chain head, or from the first delegate inside a
     * StratifyAdLoader; a null chain gives 0. The count scales the load timeout in onConfigLoaded.
     */
    public int getChainLength() {
        AdDelegate adDelegate = loaderChain;
        if(adDelegate instanceof StratifyAdLoader){
            adDelegate = ((StratifyAdLoader) adDelegate).getFirstDelegate();
        }
        int size = 0;
        while (adDelegate != null) {
            adDelegate = adDelegate.getNext();
            size++;
        }
        return size;
    }

    /**
     * Load-result mode (bit 1024). startLoad replays the config of this stored result instead of
     * requesting one.
     */
    public void setLoadResult(AdLoadResult loadResult) {
        resetFlags();
        this.loadResult = loadResult;
        addFlag(1024);
        startLoad();
    }

    public void releaseWorkerAsync() {
        ThreadUtils.runInUIThread(this::releaseWorker, false);
    }

    /**
     * Called from the loaded and failed callbacks. It cancels the pending timeout, clears the
     * loading flag and marks the load as ended.
     */
    private void resetLoadingState() {
        mainHandler.removeCallbacksAndMessages(null);
        loading.compareAndSet(true, false);
        destroyed = true;
    }

    /**
     * Timeout handler. It clears the loading flag and, if no loaded or failed callback ended the
     * load, fails the workers waiting on this one in AdRequestDeduplicator.
     */
    private void finishLoading() {
        loading.compareAndSet(true, false);
        if(!destroyed){
            AdRequestDeduplicator.getInstance().failWaiting(this);
        }
    }

    /**
     * 释放对象
     */
    private void releaseWorker() {
        String releaseLog = this + StringHelper.resolve("");
        released.set(true);
        // 释放掉之后，移除掉所有监听器，不再进行任何回调
        if (adListener != null) {
            adListener.setTargetListener(null);
        }

        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            if(!AdRequestDeduplicator.getInstance().canShowWorker(this)){
                String keepLog = this + StringHelper.resolve("");
            } else if (adLoader.isHasTransferShow()) {
                String destroyLog = this + StringHelper.resolve("") + adLoader;
                destroyLoader(adLoader);
            }
        }
        context = null;
        workerParams = null;
    }

    /**
     * Commits the cache operate to the cache that matches the mode. The argument goes to
     * commitCache as given; reportLoadResult passes cacheKey.
     */
    public void saveToCache(String sessionId) {
        ICacheOperate cacheOperate = getCacheOperate();
        if (isHighEcpmMode()) {
            AdCacheManager.getHighEcpmCache().commitCache(sessionId, cacheOperate);
        } else if (isLoadResultSet()){
            AdCacheManager.getLoadResultCache().commitCache(sessionId, cacheOperate);
        } else {
            AdCacheManager.getNormalCache().commitCache(sessionId, cacheOperate);
        }
    }

    /**
     * Delegates to the cache operate, which fixes that operate's kind if it hasn't been built yet.
     */
    public AdLoader getCacheLoader(String productId, String adID, int adPositionType) {
        return getCacheOperate().getLoader(productId, adID, adPositionType);
    }

    /**
     * 回收loader
     *
     * @param adLoader 待回收的loader
     */
    private void destroyLoader(AdLoader adLoader) {
        // Does nothing for a null loader.
        if (adLoader == null) {
            return;
        }
        adLoader.getParentAdLoaderStratifyGroup();
        adLoader.destroy();
    }

    /**
     * High-ecpm mode (bit 64). It stores the prefetched config item and its times, and startLoad
     * then replays the item through dispatchPreloadResult.
     */
    public void setHighEcpmItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long elapsedRealtime, long finishRequestTime) {
        resetFlags();
        addFlag(64);
        this.highEcpmItem = item;
        this.highEcpmElapsed = elapsedRealtime;
        this.requestFinishTime = finishRequestTime;
        startLoad();
    }

    /**
     * 直接请求广告
     */
    public void requestAdDirect() {
        // Sets bits 256 and 2, so isDirectLoad and isFlag256Set both hold and fillPreloadType
        // reports 1.
        resetFlags();
        addFlag(256);
        addFlag(2);
        startLoad();
    }

    /**
     * 请求广告
     */
    public void requestAdOnce() {
        String requestLog = this + StringHelper.resolve("");
        // Preload-only mode (bit 1). startLoad tries cached loaders and deduplication before any
        // config request.
        resetFlags();
        addFlag(1);
        startLoad();
    }

    public void requestAdOnline() {
        // Direct mode (bit 2) only. buildLoaderChain marks the chain as preload.
        resetFlags();
        addFlag(2);
        startLoad();
    }

    public void requestSpecialAd() {
        // Prefetch mode (bit 32). The chain is built as preload.
        resetFlags();
        addFlag(32);
        startLoad();
    }

    /**
     * 预加载
     */
    @Keep
    public void loadPushCacheSafe() {
        // Direct plus push cache (bits 2 and 128). If the normal cache already holds a loader for
        // the load key, the listener is told it loaded without anything being started.
        resetFlags();
        addFlag(2);
        addFlag(128);
        startLoad();
    }

    public void setAutoConfig(String sessionId, boolean hasAutoConfig) {
        // Expects onConfigLoaded to have stored the session's statistics bean first.
        getOrCreatePositionState(sessionId).getStatisticsBean().setHasAutoConfig(hasAutoConfig);
    }

    /**
     * 设置分层策略数量
     *
     * @param stratifyCount 分层策略数量
     */
    public void setStratifyCount(String sessionId,  int stratifyCount) {
        getOrCreatePositionState(sessionId).setStratifyCount(stratifyCount);
    }

    /**
     * Releases any previous chain, then asks AdLoaderDispatcher for a new one built from the
     * session, the config and this worker. Nothing happens when the config has neither an ad
     * config nor a bid strategy. In debug builds, a toast warns when the replaced chain's current
     * loader was not yet shown and the user had not closed the ad.
     */
    private void buildLoaderChain(String sessionId, PositionConfigBean positionConfigBean) {
        if (positionConfigBean.getAdConfig() == null
                && !positionConfigBean.isBidStrategy()) {
            return;
        }

        if (loaderChain != null) {
            if(AdCoreHelper.isDebug()){
                AdLoader loader = getCurrentLoader();
                if(loader != null && !loader.isHasTransferShow() && !closedByUser) {
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    ToastUtils.showShort(StringHelper.resolve(""));
                }
            }
            closedByUser = false;
            loaderChain.release();
        }
        long requestConfigTimeCost = SystemClock.uptimeMillis() - requestStartTime;
        // Chains are built as preload for direct, response, prefetch, high-ecpm and load-result
        // modes. Preload-only mode on its own (bit 1) is not a preload chain.
        boolean preload = isDirectLoad() || isLoadWithResponse() || isPrefetch() || isHighEcpmMode() || isLoadResultSet();
        AdLoaderDispatcher.LoadParams params = new AdLoaderDispatcher.LoadParams();
        params.sessionId = sessionId;
        params.sourceTag = productId;
        params.preLoad = preload;
        params.context = context;
        params.adWorker = this;
        params.positionConfig = positionConfigBean;
        params.sceneRequest = sceneRequest;
        params.requestConfigTimeCost = requestConfigTimeCost;
        loaderChain = AdLoaderDispatcher.dispatch(params);
    }

    /**
     * Response mode (bit 4). The cached placement is kept so that its price goes into bid requests
     * and its data into reportLoadResult.
     */
    public void loadWithResponse(CachePlacementInfo cachePosInfo) {
        resetFlags();
        addFlag(4);
        this.cachePlacement = cachePosInfo;
        startLoad();
    }

    public boolean isDirectLoad() {
        return hasFlag(2);
    }

    public boolean isCacheFlagged() {
        // Tests the same bit as isLoadWithResponse.
        return hasFlag(4);
    }

    public void markExpired() {
        // Adds bit 16 without clearing the other bits; the next request method clears it.
        addFlag(16);
    }

    public boolean isExpired() {
        return hasFlag(16);
    }

    public boolean isPrefetch() {
        return hasFlag(32);
    }

    public boolean isFlag256Set() {
        return hasFlag(256);
    }

    public int getUnitRequestNum(String sessionId) {
        return getOrCreatePositionState(sessionId).getUnitRequestNum();
    }

    /**
     * The tracker holds start times by key; this reads one back.
     */
    public long getStartTime(String key) {
        return tracker.getStartTime(key);
    }

    public void increaseUnitRequestNum(String sessionId) {
        PositionStatistics stats = getOrCreatePositionState(sessionId);
        stats.setUnitRequestNum(stats.getUnitRequestNum() + 1);
    }

    public String getUnitRequestType(String sessionId) {
        return getOrCreatePositionState(sessionId).getUnitRequestType();
    }

    public void increaseFillCount(String sessionId) {
        PositionStatistics stats = getOrCreatePositionState(sessionId);
        stats.setFillCount(stats.getFillCount() + 1);
    }

    public boolean isPreloadOnly() {
        return hasFlag(1);
    }

    public boolean isLoadWithResponse() {
        return hasFlag(4);
    }

    /**
     * Preloaded-loader mode (bit 8). startLoad runs this loader directly once a config is
     * available, either from cache or from the config request.
     */
    public void setPreloadedLoader(AdLoader adLoader) {
        resetFlags();
        addFlag(8);
        this.preloadedLoader = adLoader;
        startLoad();
    }

    public boolean hasPreloadedLoader() {
        return hasFlag(8);
    }

    public Double getCachePrice() {
        // Null outside response mode. The value feeds the cache price of bid requests and of
        // statistics.
        if(cachePlacement == null){
            return null;
        }
        return cachePlacement.getEcpm();
    }

    public AdWorkerParams getWorkerParams() {
        return workerParams;
    }

    public boolean isHighEcpmMode() {
        return hasFlag(64);
    }

    public boolean isPushCache() {
        return hasFlag(128);
    }

    public boolean isBidPreload() {
        return hasFlag(512);
    }

    public boolean isLoadResultSet() {
        return hasFlag(1024);
    }

    public boolean isReleased() {
        return released.get();
    }

    public String getLogTag() {
        return logPrefix;
    }

    public boolean containsLoader(AdLoader adLoader){
        if (loaderChain != null) {
            return loaderChain.contains(adLoader);
        }
        return false;
    }

    /**
     * True when there is no chain; otherwise true only when every link from the head reports
     * finished. Unlike getChainLength, it walks from the head without unwrapping a
     * StratifyAdLoader.
     */
    public boolean isAllLoadersFinished(){
        AdDelegate adDelegate = loaderChain;
        if(adDelegate == null){
            return true;
        }
        while(adDelegate != null){
            boolean finished = adDelegate.isFinished();
            if(!finished){
                return false;
            }
            adDelegate = adDelegate.getNext();
        }
        return true;
    }

    public boolean isTargetedByOther() {
        return targetedByOther;
    }

    /**
     * Gathers candidates from the high-ecpm cache (only when ignoreTimeCost is set), the shared
     * pool, the normal cache, and the load-result cache when the policy allows. It returns
     * whichever one AdLoaderComparator sorts first. Lookups may add null entries, but the list
     * holds at least two, so get(0) has an element.
     */
    public AdLoader selectBestLoader(boolean ignoreTimeCost, boolean isOnShowStage) {
        String loadKey = getLoadKey();
        String singleCacheKey = getAdPositionTypeKey();
        String poolCacheKey = getAdPositionTypeString();
        String stratifyKey = getAdPositionTypeId();
        List<AdLoader> cacheLoaders = new ArrayList<>();
        if(ignoreTimeCost){
            cacheLoaders.add(AdCacheManager.getHighEcpmCache().getHighEcpmLoader(singleCacheKey, isOnShowStage));
        }
        cacheLoaders.add(AdCacheManager.getSharePoolCache().getSharedLoader(poolCacheKey, getAdPositionId(), getVAdPosId(), isOnShowStage));
        cacheLoaders.add(AdCacheManager.getNormalCache().getCacheForShow(loadKey, isOnShowStage));
        PositionConfigBean positionConfigBean = AdConfigManager.getPositionConfig(adPositionId);
        if (AdLoaderPolicy.getInstance().isEnabled(adPositionId, positionConfigBean)) {
            cacheLoaders.add(AdCacheManager.getLoadResultCache().getResultLoader(stratifyKey, isOnShowStage));
        }
        Collections.sort(cacheLoaders, new AdLoaderComparator());
        return cacheLoaders.get(0);
    }

    /**
     * Bid preload plus direct; fillPreloadType reports 2.
     */
    public void requestAdFlags512And2() {
        resetFlags();
        addFlag(512);
        addFlag(2);
        startLoad();
    }

    /**
     * Bid preload plus prefetch; fillPreloadType reports 2.
     */
    public void requestAdFlags512And32() {
        resetFlags();
        addFlag(512);
        addFlag(32);
        startLoad();
    }

    /**
     * Bit 256 plus prefetch; fillPreloadType reports 1.
     */
    public void requestAdFlags256And32() {
        resetFlags();
        addFlag(256);
        addFlag(32);
        startLoad();
    }

    public void putLoaderToCache(String id, AdLoader adLoader) {
        // Goes through the cache operate, which builds it with the current mode and cacheKey if
        // needed.
        getCacheOperate().putLoader(id, adLoader);
    }

    /**
     * Copies the request ids, placement, source and ecpm values of the given loader into the
     * session bean, so the final report carries them. It does nothing before that bean exists.
     */
    public void copyStatistics(String sessionId, AdLoader newAdLoader) {
        PositionStatistics stats = getOrCreatePositionState(sessionId);
        StatisticsAdBean loaderStatisticsAdBean = newAdLoader.getStatisticsAdBean();
        StatisticsAdBean curBean = stats.getStatisticsBean();
        if(curBean != null) {
            curBean.setCsjRequestId(loaderStatisticsAdBean.getCsjRequestId());
            curBean.setPlacementRequestId(loaderStatisticsAdBean.getPlacementRequestId());
            curBean.setSourceId(loaderStatisticsAdBean.getSourceId());
            curBean.setPlacementId(loaderStatisticsAdBean.getPlacementId());
            curBean.setAdEcpm(loaderStatisticsAdBean.getAdEcpm());
            curBean.setAdEcpmReveal(loaderStatisticsAdBean.getTrueEcpm());
            curBean.setOpenShare(loaderStatisticsAdBean.isOpenShare());
        }
    }

    public boolean isCachePending(String sessionId) {
        return getOrCreatePositionState(sessionId).isCachePending();
    }

    public boolean isLoadFinished(String sessionId) {
        return getOrCreatePositionState(sessionId).isLoadFinished();
    }

    public void setStrategyMatchResult(String sessionId, AutoStrategyHelper.StrategyMatchResult result) {
        // A null result or a missing session bean leaves the statistics unchanged. On a match, the
        // auto strategy type is set to 2, and the bid level and range are filled only when a range
        // is present.
        if (result == null) {
            return;
        }
        StatisticsAdBean bean = getOrCreatePositionState(sessionId).getStatisticsBean();
        if (bean != null) {
            bean.setBidSourceId(result.sourceId);
            bean.setBidPrice(result.price);
            bean.setAutoStrategyVersion(result.strategyVersion);
            bean.setAutoStrategyType(2);
            AutoStrategyConfig.BidLevelRange bidLevelRange = result.bidLevelRange;
            if (bidLevelRange != null) {
                bean.setBidLevel(bidLevelRange.getAbscissa());
                bean.setBidRange(result.bidLevelRange.getBidPriceLow(), result.bidLevelRange.getBidPriceHigh());
            }
        }
    }

    public int getLoadModeCode(){
        // The first match wins: bit 4 gives 2, then 256 gives 4, 512 gives 5, 1024 gives 6, and
        // otherwise -1. For example, flags 512|2 give 5.
        if(isCacheFlagged()){
            return 2;
        }else if(isLoadWithResponse()){
            return 3;
        }if(isFlag256Set()){
            return 4;
        }else if(isBidPreload()){
            return 5;
        }else if(isLoadResultSet()){
            return 6;
        }
        return -1;
    }

    /**
     * 汇总后上报统计结果
     */
    public synchronized void reportLoadResult(String sessionId) {
        // Synchronized per worker. Reporting is skipped while the session's cache is pending, but
        // the cache is always committed at the end. With a current loader, it reports the loader's
        // bean, or the session bean when the loader came from the shared pool under another
        // session. Without a loader, it reports the session bean with its request time. Requires
        // the session bean that onConfigLoaded stores.
        PositionStatistics positionStatistics = getOrCreatePositionState(sessionId);
        boolean cachePos = positionStatistics.isCachePending();
        int fillCount = positionStatistics.getFillCount();
        int autoConfigWtfCount = positionStatistics.getAutoConfigWtfCount();
        int unitRequestNum = positionStatistics.getUnitRequestNum();
        String unitRequestType = positionStatistics.getUnitRequestType();
        StatisticsAdBean requestConfigResultBean = positionStatistics.getStatisticsBean();
        boolean useLocalStg = requestConfigResultBean.isUseLocalStg();
        String fetchLocalStgReason = requestConfigResultBean.getFetchLocalStgReason();
        requestConfigResultBean.setMSessionId(tracker.getMSessionId());

        if (!cachePos) {
            AdLoader adLoader = getCurrentLoader();
            long startRequestTime = requestConfigResultBean.getStartRequestTime();
            long endTime = SystemClock.uptimeMillis();
            if (adLoader != null) {
                String positionLog = StringHelper.resolve("") + adPositionId;
                String loaderLog = StringHelper.resolve("")
                        + adLoader.getPositionId()
                        + StringHelper.resolve("") + adLoader.getSceneAdId() + StringHelper.resolve("")
                        + adLoader.getEcpmByProperty();
                StatisticsAdBean bean;
                if(adLoader.isAdCodeSharePoolCache()
                    && !adLoader.getSessionId().equals(sessionId)){
                    StringHelper.resolve("");
                    String shareLog = StringHelper.resolve("") + adPositionId;
                    StringHelper.resolve("");
                    bean = requestConfigResultBean;
                }else{
                    bean = adLoader.getStatisticsAdBean();
                }
                StatisticsSession statisticsSession = getStatisticsSession();
                fillPreloadType(bean, statisticsSession);
                if (isLoadWithResponse()) {
                    bean.setStgType(StringHelper.resolve(""));
                    // Response mode compares the cached placement with the loaded one. cacheTake
                    // is the difference of their cache times; for example, 1500 − 1200 = 300.
                    bean.setCachePlacementId(cachePlacement.getPlacementId());
                    bean.setCacheSourceId(cachePlacement.getSourceId());
                    bean.setCachePlacementEcpm(cachePlacement.getEcpm());
                    bean.setCachePlacementPriority(cachePlacement.getPriority());

                    bean.setCurrentPlacementId(adLoader.getPositionId());
                    bean.setCurrentSourceId(adLoader.getSource().getSourceType());
                    bean.setCurrentPlacementEcpm(adLoader.getEcpm());
                    bean.setCurrentPlacementPriority(adLoader.getStatisticsAdBean().getPriority());
                    long cacheTake = adLoader.getCacheTime() - cachePlacement.getCacheTime();
                    bean.setCacheTake(cacheTake);
                } else if (isHighEcpmMode()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else if (isLoadResultSet()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else if (isFlag256Set()) {
                    bean.setStgType(StringHelper.resolve(""));
                } else if (isBidPreload()) {
                    bean.setStgType(StringHelper.resolve(""));
                }
                if (adLoader.getTargetWorker() != null) {
                    bean.setTargetAdWorkerHashCode(adLoader.getTargetWorker().hashCode());
                }
                bean.setHasAutoConfig(requestConfigResultBean.getHasAutoConfig());
                bean.setPlacementId(adLoader.getPositionId());
                bean.setFillCount(fillCount);
                bean.setAutoConfigWtfCount(autoConfigWtfCount);
                bean.setUnitRequestNum(unitRequestNum);
                bean.setUnitRequestType(unitRequestType);
                bean.setOpenShare(adLoader.getStatisticsAdBean().isOpenShare());
                bean.setUseLocalStg(useLocalStg);
                bean.setFetchLocalStgReason(fetchLocalStgReason);
                long loadStartTime = positionStatistics.getLoadStartTime();
                // Load duration from the load start stored in onConfigLoaded. For example, a start
                // of 1000 and an end of 1800 give 800.
                long duration = endTime - loadStartTime;
                // 广告在过程中发生回绕，时间纠正
                if(duration <= 0L){
                    duration = SystemClock.uptimeMillis() - loadStartTime;
                }
                tracker.setLoadCost(duration);
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                String durationLog = StringHelper.resolve("")
                        + bean.getPlacementId() + StringHelper.resolve("")
                        + duration;
                StringHelper.resolve("");
                StringHelper.resolve("");

                AdStatisticsReporter.reportLoadResult(bean, loadStartTime, endTime, duration);
                positionStatistics.setReported(true);

                // The tracker's loaded report fires once per session, on its first report.
                if(positionStatistics.isFirstLoad()){
                    positionStatistics.setFirstLoad(false);
                    tracker.reportLoaded(loaderChain);
                }

                //发送竞价事件
                StatisticsAdBean adBean = adLoader.getStatisticsAdBean();
                // Also notifies BidRecordManager with the loader's sessions, position, type, true
                // ecpm and source, stamped with wall-clock time.
                BidRecordManager.getInstance().notifyLoaded(true, adBean.getSessionId(),
                        adLoader.getSourceSessionId(), adBean.getAdPosId(),
                        adLoader.getPositionId(), adLoader.getPositionType(),
                        adBean.getTrueEcpm(), adBean.getSourceId(), false, System.currentTimeMillis());
            } else {
                StatisticsSession statisticsSession = getStatisticsSession();
                fillPreloadType(requestConfigResultBean, statisticsSession);
                if (isLoadWithResponse()) {
                    requestConfigResultBean.setStgType(StringHelper.resolve(""));
                } else if (isHighEcpmMode()) {
                    requestConfigResultBean.setStgType(StringHelper.resolve(""));
                } else if (isLoadResultSet()) {
                    requestConfigResultBean.setStgType(StringHelper.resolve(""));
                } else if (isFlag256Set()) {
                    requestConfigResultBean.setStgType(StringHelper.resolve(""));
                } else if(isBidPreload()){
                    requestConfigResultBean.setStgType(StringHelper.resolve(""));
                }
                requestConfigResultBean.setTargetAdWorkerHashCode(hashCode());
                requestConfigResultBean.setFillCount(fillCount);
                requestConfigResultBean.setAutoConfigWtfCount(autoConfigWtfCount);
                requestConfigResultBean.setUnitRequestNum(unitRequestNum);
                requestConfigResultBean.setUnitRequestType(unitRequestType);
                requestConfigResultBean.setFinishRequestTime(SystemClock.uptimeMillis());

                AdStatisticsReporter.reportLoadResult(requestConfigResultBean, startRequestTime, endTime, requestConfigResultBean.getAdRequestTake());
                StringHelper.resolve("");
                StringHelper.resolve("");
                StringHelper.resolve("");
                String takeLog = StringHelper.resolve("")
                        + adPositionId + StringHelper.resolve("")
                        + requestConfigResultBean.getAdRequestTake();
                StringHelper.resolve("");
                StringHelper.resolve("");
                tracker.setLoadCost(requestConfigResultBean.getAdRequestTake());

                positionStatistics.setReported(true);

                if(positionStatistics.isFirstLoad()){
                    positionStatistics.setFirstLoad(false);
                    tracker.reportLoaded(loaderChain);
                }
            }
        } else {
            String pendingLog = StringHelper.resolve("") + adPositionId;
            StringHelper.resolve("");
        }

         // Runs even when reporting was skipped for a pending cache.
         saveToCache(cacheKey);
    }

    public void notifyAdClosed() {
        // The listener is told first, then the current loader is destroyed.
        if (adListener != null) {
            adListener.onAdClosed();
        }

        AdLoader loader = getCurrentLoader();
        if(loader != null){
            destroyLoader(loader);
        }
    }

    /**
     * 播放广告
     * @param activity 激励视频等需要activity来拉起
     */
    public void showAdDefault(Activity activity) {
        // -1 is passed as the orientation when none is given.
        showAdWithParams(activity, -1, null);
    }

    /**
     *
     * @param activity 激励视频等需要activity来拉起
     * @param orientation 屏幕方向
     */
    public void showAdInActivity(Activity activity, int orientation) {
        showAdWithParams(activity, orientation, null);
    }

    /**
     * Non-null params replace the worker's params before showing; the show itself is posted to the
     * UI thread.
     */
    public void showAdWithParams(Activity activity,
                                 int orientation, AdWorkerParams workerParams) {
        if(workerParams != null) {
            this.workerParams = workerParams;
        }
        ThreadUtils.runInUIThread(() -> showAdOnUi(activity, orientation));
    }

    private void showAdOnUi(Activity activity, int orientation) {
        // Does nothing once released or before a chain exists. It records the show against the
        // chain's load session before asking the chain to show.
        if (isReleased() || loaderChain == null) {
            return;
        }

        tracker.onShow(this, adPositionId, loaderChain.getLoadSessionId());
        AdStatisticsReporter.reportShow(adPositionId, loaderChain.getLoadSessionId());
        loaderChain.show(activity, orientation);
    }

    /**
     * Each call builds a new wrapper around the given listener and the shared listeners list. Each
     * hook updates worker state before forwarding: loaded and failed end the loading state, showed
     * and show-failed reach the tracker on the UI thread, and closed sets closedByUser.
     */
    public void setAdListener(IAdListener adListener) {
        this.adListener = new AdListenerWrapper(adListener, listeners) {
            @Override
            public void onAdLoaded() {
                String loadedLog = AdWorker.this + StringHelper.resolve("");
                resetLoadingState();
                super.onAdLoaded();
                // If the worker was released while loading, an unshown, non-cache loader with
                // nonzero priority is put into the high-ecpm or normal cache under cacheKey, so
                // the loaded ad stays available.
                if (isReleased()) {
                    AdLoader adLoader = getCurrentLoader();
                    if(adLoader != null && !adLoader.isHasTransferShow()
                            && !adLoader.isCache() && adLoader.getPriorityS() != 0){
                        if (isHighEcpmMode()) {
                            AdCacheManager.getHighEcpmCache().putHighEcpmLoader(cacheKey, adLoader);
                        } else {
                            AdCacheManager.getNormalCache().putCache(cacheKey, adLoader);
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {
                String failedLog = AdWorker.this + StringHelper.resolve("");
                resetLoadingState();
                if(StringHelper.resolve("").equals(msg)){
                    noFill = true;
                }
                super.onAdFailed(msg);
            }

            private void reportShown() {
                tracker.onShowed(AdWorker.this, getCurrentLoader());
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(this::reportShown);
                super.onAdShowed();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                notifyShowFailed(errorInfo);
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdClosed() {
                closedByUser = true;
                super.onAdClosed();
            }
        };
    }

    public IAdListener2 getAdListener() {
        return adListener;
    }

    void addListener(IAdListener iAdListener) {
        listeners.add(iAdListener);
    }

    /**
     * Replays a stored AdLoadResult. With no result or no config, the load fails. Otherwise a new
     * session starts and the config goes through ConfigListener as a regular result, using code -1
     * on failure.
     */
    private void dispatchCacheResult() {
        StringHelper.resolve("");
        if (loadResult == null || loadResult.getConfig() == null) {
            if (adListener != null) {
                adListener.onAdFailed(StringHelper.resolve(""));
            }
        } else {
            String sessionId = AdStatisticsReporter.newSessionId();
            getOrCreatePositionState(sessionId).setConfigStartTime(SystemClock.uptimeMillis());
            if (loadResult.getConfig().isSuccess()) {
                new ConfigListener(this, sessionId).onConfigLoaded(loadResult.getConfig());
            } else {
                new ConfigListener(this, sessionId).onConfigFailed(-1, loadResult.getConfig().errorMsg);
            }
        }
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String appendLog(String log) {
        // Outside debug builds nothing is stored and a fixed text is returned. In debug builds,
        // each append returns the whole accumulated log.
        if(!AdCoreHelper.isDebug()){
            return StringHelper.resolve("");
        }

        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        debugLog.append(log);
        debugLog.append("\n");
        return debugLog.toString();
    }

    public String getDebugLog() {
        if(debugLog == null){
            debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }

    public void setLogPrefix(String log) {
        this.logPrefix = log;
    }


    private void scheduleCacheResult() {
        // Runs on the pooled thread started in startLoad and posts the replay to the UI thread.
        ThreadUtils.runInUIThread(this::dispatchCacheResult);
    }

    private void scheduleConfigDispatch() {
        ThreadUtils.runInUIThread(this::dispatchPreloadResult);
    }

    private void dispatchPreloadResult() {
        // Replays the high-ecpm config item under a new session, whose config start time is the
        // stored elapsed time. Without a stored item, the load fails.
        if (highEcpmItem != null) {
            String sessionId = AdStatisticsReporter.newSessionId();
            getOrCreatePositionState(sessionId).setConfigStartTime(highEcpmElapsed);
            if (highEcpmItem.isSuccess()) {
                new ConfigListener(this, sessionId).onConfigLoaded(highEcpmItem);
            } else {
                new ConfigListener(this, sessionId).onConfigFailed(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringHelper.resolve(""));
            }
        }
    }

    /**
     * 记录AdWorker的加载策略：串行、并行
     */
    private void recordLoadStrategy(String sessionId){
        // Walks the chain until it has seen both a concurrent link (concurrency 2 or more) and a
        // serial one. It then picks one of four labels by whether any link is concurrent and
        // whether the chain is stratified. For example, concurrencies 1 then 3 yield a concurrent
        // label.
        String strategy;
        AdDelegate loader = loaderChain;
        boolean isStratifyAdLoader = loader instanceof StratifyAdLoader;
        boolean isHighSourceAdLoader = false;
        boolean isMidSourceAdLoader = false;

        while(loader != null){
            if(loader.getConcurrency() >= 2){
                isHighSourceAdLoader = true;
            }else{
                isMidSourceAdLoader = true;
            }
            if(isMidSourceAdLoader && isHighSourceAdLoader){
                break;
            }
            loader = loader.getNext();
        }
        if(isHighSourceAdLoader){
            if(isStratifyAdLoader) {
                strategy = StringHelper.resolve("");
            }else{
                strategy = StringHelper.resolve("");
            }
        }else{
            if(isStratifyAdLoader) {
                strategy = StringHelper.resolve("");
            }else{
                strategy = StringHelper.resolve("");
            }
        }
        getOrCreatePositionState(sessionId).setUnitRequestType(strategy);
    }

    @Keep
    public void trackMGet() {
        // Reports the get to the tracker. If a load is still in flight, it also records a show
        // failure with code 500.
        AdLoader adLoader = getCurrentLoader();
        AdWorkerParams workerParams = getWorkerParams();
        tracker.trackGet(adLoader, workerParams);
        if (loading.get()) {
            notifyShowFailed(new ErrorInfo(500, StringHelper.resolve("")));
        }
    }

    private void notifyShowFailed(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> reportShowFailed(errorInfo));
    }

    private void reportShowFailed(ErrorInfo errorInfo) {
        tracker.onShowFailed(this, getCurrentLoader(), errorInfo);
    }

    @Deprecated
    @Keep
    public void trackMPrepare() {
        // In debug builds a toast appears first; the prepare event is tracked with the ad scene
        // when params exist.
        if (AdCoreHelper.isDebug()) {
            Toast.makeText(context,
                    StringHelper.resolve(""), Toast.LENGTH_SHORT).show();
        }
        tracker.trackPrepare(workerParams != null ? workerParams.getAdScene() : null);
    }

    private void fillPreloadType(StatisticsAdBean bean, StatisticsSession statisticsSession){
        // Copies the statistics session id and sets the preload type: 3 for response, 4 for high
        // ecpm, and, for direct or prefetch, 1 with bit 256, 2 with bit 512, else 0. For example,
        // requestAdDirect gives 1.
        bean.setMSessionId(statisticsSession.getMSessionId());
        if (isLoadWithResponse()) {
            bean.setPreloadType(3);
        } else if (isHighEcpmMode()) {
            bean.setPreloadType(4);
        } else if(isDirectLoad() || isPrefetch()){
            if(isFlag256Set()){
                bean.setPreloadType(1);
            }else if(isBidPreload()){
                bean.setPreloadType(2);
            }else{
                bean.setPreloadType(0);
            }
        }else{
            bean.setPreloadType(0);
        }
    }

    public StatisticsSession getStatisticsSession() {
        return tracker.getStatisticsSession();
    }

    PositionStatistics getOrCreatePositionState(String sessionId) {
        // The first access for a session creates its statistics with the position's settings;
        // later calls return the same object.
        PositionStatistics stats;
        if (positionStates.containsKey(sessionId)) {
            stats = positionStates.get(sessionId);
        } else {
            stats = new PositionStatistics();
            stats.setPositionSetting(AdConfigHolder.getInstance().getPositionSetting(adPositionId));
            positionStates.put(sessionId, stats);
        }
        return stats;
    }

    private AdLoader pickHigherEcpmLoader(AdLoader left, AdLoader right) {
        // Returns the higher-ecpm loader, keeping left on a tie or when right is null. For
        // example, (40, 40) returns left and (null, 50) returns right.
        if (right != null) {
            return left == null || left.getEcpm() < right.getEcpm() ? right : left;
        }
        return left;
    }

    public static AdWorker copyWorker(AdWorker worker) {
        // Builds a fresh worker for the same request and params, with no listener and no load
        // state. The old params' event data is reset first, and a released worker's null context
        // is replaced by AdCoreHelper's context.
        Context context = worker.context;
        if(context == null){
            context = AdCoreHelper.getContext();
        }
        AdWorkerParams adWorkerParams = worker.workerParams;
        if (adWorkerParams != null) {
            adWorkerParams.resetEventDataJsonObject();
        }
        return new AdWorker(context, worker.sceneRequest, worker.workerParams);
    }

    public Double getBidLimitEcpm() {
        // Null until setHighEcpmItem has stored an item. Later request methods don't clear the
        // item.
        if (highEcpmItem == null) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }
}
