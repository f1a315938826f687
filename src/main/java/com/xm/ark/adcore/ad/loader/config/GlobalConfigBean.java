/*
 * Root object for the global configuration that fastjson fills from JSON. Nested types cover
 * impression limits, position-type timing, request frequency and pool sharing, pool membership and
 * per-type concurrency. Many fields read a differently named JSON key through @JSONField, so the
 * Java name is not always the key to search for in the payload. Fields without the annotation bind
 * by their own name.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置
 */
public class GlobalConfigBean {

    public static final int STATUS_DISABLE = 0;
    public static final int STATUS_ENABLE = 1;


    @JSONField(name = "projectId")
    public String projectId;
    /**
     * The JSON keys wiPrice and faPrice fill winPrice and lossPrice.
     */
    @JSONField(name = "wiPrice")
    public String winPrice;
    @JSONField(name = "faPrice")
    public String lossPrice;
    public int waterfallDropNum;
    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;
    public ChannelConcurrentConfig channelConcurrentConfig;
    /**
     * The key adReqFreqConfigDto fills the frequency, shared-pool and bid-cache switches held in
     * FrequencyConfig.
     */
    @JSONField(name = "adReqFreqConfigDto")
    public FrequencyConfig adFrequencyConfig;
    @JSONField(name = "bidCacheLimit")
    public int bidCacheLimit;
    /**
     * Read from the key bidCacheTime, not from the field's own name.
     */
    @JSONField(name = "bidCacheTime")
    public int bidCacheTimeMinute;
    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    @JSONField(name = "ksMediaId")
    public String ksMediaId;

    @JSONField(name = "ip")
    public String ip;

    /**
     * Pool settings come in two separate lists, base and high; each entry names a pool, its ad
     * type and the positions in it.
     */
    @JSONField(name = "basePoolConfigList")
    public List<PoolConfig> basePoolConfigList;
    @JSONField(name = "highPoolConfigList")
    public List<PoolConfig> highPoolConfigList;

    //广告源上传比例
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;

    //记录未请求上传的广告源
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;

    //上传埋点状态
    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;

    //流量限制
    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    /**
     * 哪些事件不统计
     */
    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;

    /**
     * 广告位类型配置
     */
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionTypeConfig> configs;

    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    /**
     * Appends each element's toString followed by a resolved separator, between an opening and a
     * closing resolved string. A null or empty list yields only the opening and closing strings,
     * and a null element throws NullPointerException at item.toString().
     */
    static public String listToString(List<?> list) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringHelper.resolve(""));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                builder.append(item.toString());
                builder.append(StringHelper.resolve(""));
            }
        }

        builder.append(StringHelper.resolve(""));
        return builder.toString();
    }

    /**
     * Impression limits for one position type, each carrying its own list of per-platform rules.
     */
    static public final class ImpressionLimit {
        /**
         * 广告位类型
         */
        @JSONField(name = "adPositionType")
        public String adPositionType;

        @JSONField(name = "platformLimits")
        public List<LimitRule> platformLimits;
    }

    static public final class LimitRule {
        @JSONField(name = "limitedTime")
        public int limitedTime;
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;
        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;
    }


    public static class PositionTypeConfig {
        @Deprecated
        @JSONField(name = "id")
        public int positionTypeId;
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "overTime")
        public int overTime;

        @JSONField(name = "expireTime")
        public int expireTime;

        /**
         * Default values are expireTime 30 and overTime 5000; adType and positionTypeId stay 0.
         */
        static public PositionTypeConfig createDefault() {
            PositionTypeConfig c = new PositionTypeConfig();
            c.expireTime = 30;
            c.overTime = 5000;
            return c;
        }
    }

    public static class EcpmConfig {
        @JSONField(name = "positionType")
        public int positionType;
        /**
         * A boxed Double, so it is null rather than 0 when the key is absent; shareEcpm below
         * behaves the same way.
         */
        @JSONField(name = "ecpm")
        public Double ecpm;
    }

    /**
     * Groups request-frequency limits with switches for shared pools, merging, bid caching, client
     * bidding and the high-price cache.
     */
    public static class FrequencyConfig {
        @JSONField(name = "freqTime")
        public int freqTime;
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;

        //是否可以使用公共池
        @JSONField(name = "shareStatus")
        public boolean shareStatus;

        @JSONField(name = "shareEcpm")
        public Double shareEcpm;

        //哪些广告位无法公用池子
        @JSONField(name = "unusedSharePoolPositionList")
        public List<String> unusedSharePoolPositionList;

        //广告是否合并
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;

        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;

        //是否开启客户端竞价
        @JSONField(name = "clientBid")
        public boolean clientBid;

        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;

        /**
         * The high-price status fields below are ints rather than booleans, so the JSON carries
         * numeric values for them.
         */
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;

        // 高价池缓存上报状态
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;

        // 高价池缓存上报-实时
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;

        // 高价池缓存上报-次日
        @JSONField(name = "firstUnshowRecycleStatus")
        public int firstUnshowRecycleStatus;

        // 高价池缓存-实时
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<EcpmConfig> highPriceUnShowRecycleFields;
    }

    /**
     * positionIds is read from the singular key positionId, yet it holds a list.
     */
    public static class PoolConfig {
        // 广告位集合
        @JSONField(name = "positionId")
        public List<String> positionIds;
        @JSONField(name = "poolId")
        public String poolId;
        @JSONField(name = "adType")
        public int adType;
    }

    /**
     * Concurrency per ad format; with no annotations, each value binds from the JSON key of the
     * same name.
     */
    public static class ChannelConcurrentConfig {
        public int videoConcurrency;
        public int interstitialConcurrency;
        public int feedConcurrency;
        public int splashConcurrency;
        public int rewardConcurrency;
    }
}
