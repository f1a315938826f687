/*
 * Keeps one bid record per ad position type and persists the whole map as JSON in a dedicated MMKV
 * instance, so records survive restarts. The lazily created singleton restores the map in its
 * constructor. notifyLoaded replaces a record under the rules in its check. notifyShowed marks a
 * record as shown when the local unique id matches. getBaiduParams turns a live record into a
 * string parameter map and evicts expired ones. Every change rewrites the full map on a global
 * worker thread.
 */
package com.xm.ark.adcore.core.managers;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 竞价胜负状态和展示状态记录
 */
public class BidRecordManager {

    private static final String SP_REMOTE_BAIDU_REQUEST_ID = StringHelper.resolve("");

    private static final String SP_BAIDU_REQUEST_LOCAL_UNIQUE_ID = StringHelper.resolve("");

    /**
     * MMKV存放竞价记录-持久化存储
     */
    private static final String MMKV_SAVE_BID_RECORDS_KEY = StringHelper.resolve("");

    /**
     * 按广告位类型存放的竞价记录
     */
    private final Map<Integer, BidRecordBean> beanMap = new ConcurrentSkipListMap<>();

    /**
     * 该类使用的MMKV实例对象
     */
    private final MMKV mmkv = MMKVUtils.mmkvWithID(StringHelper.resolve(""));

    /**
     * 获取单例实例
     *
     * @return 唯一单例实例
     */
    public static BidRecordManager getInstance() {
        // The holder class is initialized on the first call, and the JVM makes that initialization
        // thread-safe. That first call therefore also pays for the storage read in the
        // constructor.
        return InstanceHelper.INSTANCE;
    }

    /**
     * 单例辅助实现，实现懒加载、线程安全
     */
    private static final class InstanceHelper {
        /**
         * 单例
         */
        private static final BidRecordManager INSTANCE = new BidRecordManager();
    }

    /**
     * 构造
     */
    private BidRecordManager() {
        // The map is filled before the instance is published, so the first getInstance caller
        // blocks on the MMKV read and the JSON parse.
        restoreHoldMaps();
    }

    /**
     * 加载存储中的竞价数据
     */
    private void restoreHoldMaps() {
        String ofJson = mmkv.decodeString(MMKV_SAVE_BID_RECORDS_KEY, "");
        // Nothing has been stored yet, so the map starts empty.
        if (TextUtils.isEmpty(ofJson)) {
            return;
        }
        String logPrefix = StringHelper.resolve("") + ofJson;
        // The TypeReference makes fastjson rebuild Integer keys and BidRecordBean values. That
        // relies on the bean's public no-argument constructor and public fields.
        Map<Integer, BidRecordBean> tempMap = JSON.parseObject(ofJson,
                new TypeReference<Map<Integer, BidRecordBean>>() {
                });
        // A null or empty parse result leaves the map untouched.
        if (tempMap == null || tempMap.isEmpty()) {
            return;
        }
        beanMap.putAll(tempMap);
    }

    /**
     * 持久化存放竞价数据
     */
    private void saveHoldMaps2Storage() {
        // The whole map is serialized on every save. The concurrent map's weakly consistent
        // iteration lets this run while other threads still write to it.
        String toJson = JSON.toJSONString(beanMap);
        String logPrefix = StringHelper.resolve("") + toJson;
        // This overwrites the previous snapshot under the same key.
        mmkv.encode(MMKV_SAVE_BID_RECORDS_KEY, toJson);
    }

    /**
     * 是否超期（1天）
     *
     * @param bean 竞价bean对象
     * @return true：超期，false：未超期
     */
    private boolean isExpired(BidRecordBean bean) {
        // One day is 24*60*60*1000 = 86,400,000 ms, and the L suffix keeps the math in long. A
        // record exactly 86,400,000 ms old is not yet expired; one that is 86,400,001 ms old is.
        return System.currentTimeMillis() - bean.requestTime > 24 * 60 * 60 * 1000L;
    }

    /**
     * 异步持久化
     */
    private void asyncSave2Storage() {
        // Each change schedules its own save, and each save serializes the map as it is when the
        // save runs.
        ThreadUtils.runInGlobalWorkThread(this::saveHoldMaps2Storage);
    }

    /**
     * 获取百度竞价参数，记录竞价失败及是否展示
     *
     * @param adPosType 广告位类型
     * @return 参数集合，无记录或记录已超期时为null
     */
    public ArrayMap<String, String> getBaiduParams(int adPosType, boolean hasPlatformResult) {
        BidRecordBean bean = beanMap.get(adPosType);
        if (bean == null) {
            return null;
        }
        // Expired records are removed lazily here and reported as null, the same as having no
        // record.
        if (isExpired(bean)) {
            beanMap.remove(adPosType);
            asyncSave2Storage();
            return null;
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The first matching constant decides the value. A sourceType that matches none, including
        // null, falls through to the else branch.
        if (StringHelper.resolve("").equals(bean.sourceType)) {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } else if (StringHelper.resolve("").equals(bean.sourceType)) {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } else if (StringHelper.resolve("").equals(bean.sourceType)) {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } else if (StringHelper.resolve("").equals(bean.sourceType)) {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } else {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        }
        // The price is (ecpm + configured increment) * 100, truncated by the int cast. For
        // example, ecpm 12.34 plus increment 0.5 gives 1284.0, sent as "1284".
        arrayMap.put(StringHelper.resolve(""),
                "" + (int) ((bean.ecpm + AdConfigHolder.getInstance().getEcpmIncrement().doubleValue()) * 100.0));
        // The caller's hasPlatformResult flag picks one of two values for this entry.
        if (hasPlatformResult) {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } else {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        }
        // The value comes from the stored shown flag, which notifyShowed may have set.
        if (bean.isShowed) {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } else {
            arrayMap.put(StringHelper.resolve(""), StringHelper.resolve(""));
        }
        return arrayMap;
    }

    /**
     * 记录所有竞价情况
     */
    public void notifyLoaded(boolean hasResult, String remoteBaiduRequestId,
                             String baiduRequestLocalUniqueId, String reqId,
                             String adSourceId, int adPosType, double ecpm,
                             String sourceType, boolean isShowed, long requestTime) {
        String logPrefix = StringHelper.resolve("") +
                baiduRequestLocalUniqueId + StringHelper.resolve("") + ecpm +
                StringHelper.resolve("") + adPosType +
                StringHelper.resolve("") + reqId +
                StringHelper.resolve("") + adSourceId +
                StringHelper.resolve("") + sourceType +
                StringHelper.resolve("") + hasResult +
                StringHelper.resolve("") + remoteBaiduRequestId +
                StringHelper.resolve("") + isShowed +
                StringHelper.resolve("") + requestTime;
        // Without the local unique id, notifyShowed could never match the record, so such loads
        // are ignored.
        if (baiduRequestLocalUniqueId == null || adSourceId == null) {
            return;
        }
        BidRecordBean bean = beanMap.get(adPosType);
        if (bean != null && LogUtils.isLogEnable()) {
            String ofJson = StringHelper.resolve("") + JSON.toJSONString(bean);
        }
        // A record is replaced when there is none, it has expired, the remote session id differs
        // (two nulls count as equal), or the new ecpm is strictly higher. For example, in the same
        // session a stored 5.0 stays against 3.0 or 5.0, but is replaced by 6.0.
        if (bean == null || isExpired(bean) || !TextUtils.equals(remoteBaiduRequestId, bean.sessionId) || bean.ecpm < ecpm) {
            // The whole record is replaced, so the shown flag takes the passed isShowed value.
            beanMap.put(adPosType, new BidRecordBean(remoteBaiduRequestId, baiduRequestLocalUniqueId,
                    reqId, adSourceId, adPosType, ecpm, sourceType, isShowed, requestTime));
            // Storage is written only when the record actually changed.
            asyncSave2Storage();
        }
    }


    /**
     * 记录竞价广告是否被展示到界面
     */
    public void notifyShowed(String reqId, String baiduRequestLocalUniqueId, int adPosType) {
        String logPrefix = StringHelper.resolve("") +
                baiduRequestLocalUniqueId + StringHelper.resolve("") + adPosType +
                StringHelper.resolve("") + reqId;
        BidRecordBean bean = beanMap.get(adPosType);
        // The record matches only if it still carries this local unique id. Once a newer load has
        // replaced the record, a show notice for the old one has no effect.
        if (bean != null && baiduRequestLocalUniqueId != null &&
                baiduRequestLocalUniqueId.equals(bean.sourceSessionId)) {
            // This changes the stored bean in place, so the next save picks it up.
            bean.isShowed = true;
            asyncSave2Storage();
        }
    }

    /**
     * 竞价广告加载过程展示情况数据
     */
    @Keep
    private static class BidRecordBean {
        /**
         * 竞价会话ID
         */
        public String sessionId;
        /**
         * 广告源会话ID，展示时用于比对
         */
        public String sourceSessionId;
        /**
         * 广告类型
         */
        public int adPosType;
        /**
         * 广告位ID
         */
        public String adPosId;
        /**
         * 竞价价格
         */
        public double ecpm;
        /**
         * 竞价来源类型
         */
        public String sourceType;
        /**
         * 是否展示
         */
        public boolean isShowed;
        /**
         * Filled from notifyLoaded's adSourceId argument, while adPosId holds reqId.
         */
        public String adPositionId;
        /**
         * 存储时间-处理超期数据
         */
        public long requestTime;

        /**
         * fastjson uses this constructor when rebuilding records in restoreHoldMaps.
         */
        public BidRecordBean() {
        }

        /**
         * remoteId is stored as sessionId, used for the session comparison. localId is stored as
         * sourceSessionId, used to match show notices.
         */
        public BidRecordBean(String remoteId, String localId, String reqId,
                             String adSourceId, int adPosType, double ecpm,
                             String sourceType, boolean hasShowed, long requestTime) {
            this.sessionId = remoteId;
            this.sourceSessionId = localId;
            this.adPosId = reqId;
            this.adPositionId = adSourceId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = hasShowed;
            this.requestTime = requestTime;
        }
    }
}
