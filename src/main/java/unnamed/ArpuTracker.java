/*
 * Accumulates a per-day ad show count and eCPM sum, derives an ARPU value from the sum, and
 * persists the running totals to MMKV. reportEcpm is the EcpmReporter entry point; it goes through
 * recordAdEcpm and toDecimal into recordEcpm, which updates every total under the write lock.
 * Totals restart at zero whenever the saved date is not today. The callback fires only on the day
 * of the first recorded show, and only when the value changes. The constructor restores the totals
 * from cached JSON, reset does nothing, and getPriority returns 10.
 */
package unnamed;

import static com.obraren.step_obraren.StringHelper.resolve;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 用于追踪ARPU数据
 */
public class ArpuTracker implements EcpmReporter {

    /**
     * 读写锁，避免并发异常
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 日期格式化
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(resolve(""), Locale.getDefault());

    /**
     * mmkv持久化
     */
    private final MMKV storage;

    /**
     * 第一次展示时间缓存key
     */
    private static final String showDateKey = resolve("");

    private static final String keyA = resolve("");
    private static final String keyB = resolve("");
    /**
     * 缓存的数据key名
     */
    private static final String cacheDataKey = resolve("");

    /**
     * 累计广告数量
     */
    private int showCount = 0;
    /**
     * 累积ECPM
     */
    private BigDecimal totalRevenue;
    /**
     * 今天累计ARPU（每个用户平均收入）
     */
    private BigDecimal lastArpu;
    /**
     * 缓存数据保存的日期，用于判断是否是新的一天，判断是否需要重置缓存
     */
    private String lastDate;

    /**
     * ECPM回调接口
     */
    public interface BigDecimalCallback {
        void onResult(BigDecimal ecpm);
    }

    /**
     * 将 double 转为 BigDecimal 并回调
     *
     * @param value 值
     */
    public void toDecimal(double value, BigDecimalCallback callback) {
        // The callback runs synchronously on the caller's thread, so recordEcpm finishes before
        // reportEcpm returns; BigDecimal.valueOf goes through Double.toString, so 0.1 becomes
        // exactly 0.1.
        callback.onResult(BigDecimal.valueOf(value));
    }

    /**
     * ECPM缓存类
     */
    private static class ArpuCacheBean {

        /**
         * These annotations fix the JSON keys apart from the Java field names; cacheDayArpu holds
         * the date string written from lastDate, not an amount.
         */
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            ArpuCacheBean cacheBean = new ArpuCacheBean();
            cacheBean.currentAdShowCount = showCount;
            cacheBean.accumulativeEcpm = accumulativeEcpm;
            cacheBean.accumulativeArpu = accumulativeArpu;
            cacheBean.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(cacheBean);
        }
    }

    /**
     * 加入缓存
     */
    private void recordEcpm(String mPositionId, EcpmCallback ecpmCallback, BigDecimal bdEcpm) {
        // The lock serializes updates to the shared totals and use of the shared SimpleDateFormat,
        // which is not thread-safe.
        lock.writeLock().lock();
        try {
            String positionMessage = resolve("") + mPositionId;
            String ecpmMessage = resolve("") + bdEcpm;
            // 如果上次数据不是今天，接下来的就会是新一天的数据
            if (!isToday(lastDate)) {
                // This also runs when lastDate is null or empty, as on a first run with no cache,
                // because isToday returns false for it.
                showCount = 0;
                totalRevenue = new BigDecimal(0);
                lastArpu = new BigDecimal(0);
            }
            String countMessage = resolve("") + showCount;
            String totalMessage = resolve("") + totalRevenue.toString();
            String arpuMessage = resolve("") + lastArpu.toString();
            // showCount 展示次数+1
            showCount += 1;
            // ecpm累计
            totalRevenue = totalRevenue.add(bdEcpm);
            String newCountMessage = resolve("") + showCount;
            String newTotalMessage = resolve("") + totalRevenue.toString();
            // ARPU 累计 = 累计ECPM * 100 / 1000
            BigDecimal arpu = totalRevenue.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            String newArpuMessage = resolve("") + arpu.toString();

            // 首次展示日期是今天时，ARPU 与上次不同则回调
            if (isFirstShowToday()) {
                resolve("");
                // compareTo ignores scale, so a restored 2.55 equals a computed 2.550, where
                // equals would not.
                if (arpu.compareTo(lastArpu) != 0) {
                    resolve("");
                    if (ecpmCallback != null) {
                        ecpmCallback.onArpuChanged(arpu.toString());
                    }
                }
            } else {
                resolve("");
            }

            // 累计ARPU
            resolve("");
            // Updated whether or not the callback fired, so the next comparison is against this
            // value.
            lastArpu = arpu;
            // 当前时间
            lastDate = dateFormat.format(System.currentTimeMillis());
            // Persists the count, total, ARPU and today's date in one JSON string, so a restart on
            // the same day continues the totals.
            String cacheJson = ArpuCacheBean.toJson(showCount, totalRevenue.toString(), lastArpu.toString(), lastDate);
            // 更新缓存
            storage.putString(cacheDataKey, cacheJson);
        } finally {
            // 主要是锁可以释放一下
            lock.writeLock().unlock();
        }
    }

    /**
     * 记录广告ECPM数据
     *
     * @param mPositionId  广告位Id
     * @param ecpm         ecpm 数据
     * @param ecpmCallback ARPU 变化时的回调
     */
    private void recordAdEcpm(String mPositionId, double ecpm, EcpmCallback ecpmCallback) {
        toDecimal(ecpm, bigDecimal -> {
            // 真正记录ECPM数据
            recordEcpm(mPositionId, ecpmCallback, bigDecimal);
        });
    }

    /**
     * 判断首次展示的日期是否是今天，首次调用时记录当天日期
     *
     * @return true，首次展示日期是今天，false不是
     */
    private boolean isFirstShowToday() {
        // The first-show date is written only when absent, so this returns true only on the
        // calendar day of the first recorded show.
        String showTime = storage.getString(showDateKey, null);
        if (TextUtils.isEmpty(showTime)) {
            storage.putString(showDateKey, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return showTime.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * 是否是今天
     *
     * @param date 日期字符串
     * @return true，是今天，false不是
     */
    private boolean isToday(String date) {
        // A null or empty date counts as not today, which forces a reset.
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }


    /**
     * 内部类单例模式
     */
    private static class InstanceHolder {
        private static final ArpuTracker instance = new ArpuTracker();
    }

    /**
     * 获取单例实例
     *
     * @return ArpuTracker 单例实例
     */
    public static ArpuTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Cached values are loaded once here; later changes come only from recordEcpm.
     */
    private ArpuTracker() {
        // 持久化
        storage = MMKVUtils.mmkvWithID(resolve(""));
        // 从缓存读取数据
        String json = storage.getString(resolve(""), null);
        if (!TextUtils.isEmpty(json)) {
            ArpuCacheBean cacheBean = JSON.parseObject(json, ArpuCacheBean.class);
            if (cacheBean != null) {
                showCount = cacheBean.currentAdShowCount;
                totalRevenue = new BigDecimal(cacheBean.accumulativeEcpm);
                lastArpu = new BigDecimal(cacheBean.accumulativeArpu);
                lastDate = cacheBean.cacheDayArpu;
            }
        }
        // Defaults to zero when there is no cache or it fails to parse, so recordEcpm can add to
        // the totals right away.
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
    }

    @Override
    public void reportEcpm(AdLoader adLoader, EcpmCallback ecpmCallback) {
        // A null loader is ignored and nothing is recorded.
        if (adLoader == null) {
            return;
        }
        // 记录广告收入数据
        recordAdEcpm(adLoader.getPositionId(), adLoader.getEcpm(), ecpmCallback);
    }

    @Override
    public void reset(EcpmCallback ecpmCallback) {

    }

    @Override
    public int getPriority() {
        // A fixed value of 10, returned for every call.
        return 10;
    }
}
