/*
 * Matches an ad to an auto bidding strategy taken from AdConfigManager. findMatchingStrategy finds
 * the strategy by id, then picks the first table that lists the ad's platform and whose bid range
 * holds the eCPM; only when no table lists that platform does it try tables listing
 * defaultPlatform. findOrMatchStrategy never returns null and falls back to a result with no
 * table. findDetailForEcpm then takes such a result and picks the first detail whose gap range,
 * shifted by the result's basePrice, holds a later price. All ranges are half-open [low, high),
 * and their bounds are swapped when given in reverse.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.cache.AdConfigManager;

import java.util.Iterator;

public class AutoStrategyHelper {


    private static final String defaultPlatform = com.obraren.step_obraren.StringHelper.resolve("");


    /**
     * 查找命中的策略，如果没找到，返回一个构建的结果
     * @param autoStrategyId 自动策略ID
     * @param ecpm 竞价
     * @param adCode 广告平台
     * @return 策略匹配结果
     */
    @NonNull
    public static com.xm.ark.adcore.ad.loader.manager.AutoStrategyHelper.StrategyMatchResult findOrMatchStrategy(@Nullable String autoStrategyId,double ecpm,String adCode) {

        // Returns null for an empty id, an unknown id, or no table matching platform and price.
        StrategyMatchResult result = findMatchingStrategy(autoStrategyId, ecpm, adCode);
        if(result==null){
            // The fallback keeps the id and the eCPM as basePrice but has a null table, so
            // findDetailForEcpm returns null for it.
            return buildResult(autoStrategyId,adCode,null,ecpm);
        }
        return result;
    }
    /**
     * 在给定的竞价策略表中，根据实时eCPM价格和基准价格找到匹配的竞价策略。
     *
     * @param realTimePrice 实时eCPM价格
     * @return 返回匹配的竞价策略，如果没有找到则返回null
     */
    @Nullable
    public static AutoStrategyConfig.AutoStrategyDetail findDetailForEcpm(double realTimePrice, StrategyMatchResult strategyMatchResult) {
        // A missing result, table or detail list, or a negative price, returns null without
        // scanning.
        if (strategyMatchResult == null || strategyMatchResult.strategyTable == null ||
                strategyMatchResult.strategyTable.getAutoStrategyDetails() == null || realTimePrice < 0) {
            return null;
        }
        // basePrice is the eCPM given at match time (buildResult) or realEcpm (create).
        double basePriceCom = strategyMatchResult.basePrice;
        // 遍历所有竞价策略，寻找匹配的策略
        for (AutoStrategyConfig.AutoStrategyDetail strategyDetail : strategyMatchResult.strategyTable.getAutoStrategyDetails()) {
            // 计算竞价策略的价格范围
            double strategyBasePrice = basePriceCom + strategyDetail.getEcpmGapLow();
            // Example: basePrice 10, gap low 2, gap high 5 gives [12,15); price 12 matches, 15
            // does not, and the first detail in list order wins when ranges overlap.
            double strategyHighPrice = basePriceCom + strategyDetail.getEcpmGapHigh();

            // 检查实时eCPM价格是否在策略的价格范围内
            if (isInPriceRange(realTimePrice, strategyBasePrice, strategyHighPrice)) {
                return strategyDetail;
            }
        }
        // 如果没有找到匹配的策略，则返回null
        return null;
    }

    /**
     * 查找匹配的策略
     *
     * @param autoStrategyId 自动策略ID
     * @param ecpm 竞价
     * @param adCode 广告平台
     * @return 返回匹配的策略，如果没有找到则返回null
     */
    public  static StrategyMatchResult findMatchingStrategy(String autoStrategyId,double ecpm,String adCode) {
        // A null or empty id returns null before the config is read.
        if (TextUtils.isEmpty(autoStrategyId)) {
            return null;
        }

        StrategyMatchResult result = null;
        // 查找autoStrategyId对应的AutoStrategy
        AutoStrategyConfig strategyConfig = AdConfigManager.getAutoStrategyConfig();
        AutoStrategyConfig.AutoStrategy targetStrategy = null;
        if (strategyConfig != null && strategyConfig.getAutoStrategies() != null) {
            for (AutoStrategyConfig.AutoStrategy strategy : strategyConfig.getAutoStrategies()) {
                // The first strategy with an equal id wins; later duplicates are ignored.
                if (autoStrategyId.equals(strategy.getAutoStrategyId())) {
                    targetStrategy = strategy;
                    break;
                }
            }
        }

        // 用于匹配的平台，结果中仍保留原始adCode
        String platform = com.obraren.step_obraren.StringHelper.resolve("").equals(adCode) ? defaultPlatform : adCode;
        // 遍历竞价策略并检查是否匹配
        if (targetStrategy != null && targetStrategy.getAdAutoStrategyTables() != null) {
            // Set as soon as any table lists the platform, even if its price range misses; then
            // the default fallback is skipped and the result stays null. Example: a platform table
            // covering [0,10) with eCPM 20 gives null, even when a default table covers [10,50).
            boolean isFound = false;// 真实找到匹配的对应广告平台。
            // 不断调整竞价价格范围以匹配不同的竞价策略
            for (AutoStrategyConfig.AdStrategyTable adTable : targetStrategy.getAdAutoStrategyTables()) {

                // 检查竞价策略的平台传是否包含给定的媒体
                if (adTable.getAdPlatforms() != null && adTable.getAdPlatforms().size() > 0 && adTable.getAdPlatforms().contains(platform)) {
                    isFound = true;
                    // 如果找到匹配的策略，则检查价格范围
                    if (isInPriceRange(ecpm, adTable.getBidPriceLow(), adTable.getBidPriceHigh())) {
                        // The result keeps the caller's adCode, not the platform used for
                        // matching, and the eCPM becomes basePrice.
                        result = buildResult(targetStrategy.getAutoStrategyId(),adCode,adTable,ecpm);
                        break;
                    }
                }
            }
            // 如果没有找到匹配的平台，则查找默认平台的策略
            if (!isFound) {
                // Fallback tables are scanned in list order, and the first one whose range holds
                // the eCPM wins.
                for (AutoStrategyConfig.AdStrategyTable strategy : targetStrategy.getAdAutoStrategyTables()) {
                    // 检查平台是否包含默认平台
                    if (strategy.getAdPlatforms() != null &&
                            strategy.getAdPlatforms().size() > 0 &&
                            strategy.getAdPlatforms().contains(defaultPlatform)) {
                        // 检查价格范围
                        if (isInPriceRange(ecpm, strategy.getBidPriceLow(), strategy.getBidPriceHigh())) {
                            result = buildResult(targetStrategy.getAutoStrategyId(),adCode, strategy,ecpm);
                            break;
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * 给定竞价策略的价格范围是否包含实时eCPM价格
     *
     * @param realTimePrice 实时eCPM价格
     * @param basePrice     基准价格
     * @param highPrice     最高价格
     * @return 是否在价格范围内
     */
    private static boolean isInPriceRange(double realTimePrice,double basePrice,double highPrice) {
        // Reversed bounds still work: low 50 and high 10 give [10,50). Equal bounds match nothing
        // because the top is exclusive.
        double finalBasePrice = Math.min(basePrice, highPrice);
        double finalHighPrice = Math.max(basePrice, highPrice);

        return (realTimePrice >= finalBasePrice) && (realTimePrice < finalHighPrice);
    }

    /**
     * 判断给定的策略id是否对应一个策略
     * @param autoStrategyId 策略id
     * @return 是否存在
     */
    public static boolean hasAutoStrategy(String autoStrategyId){
        // The same lookup by id as findMatchingStrategy, reporting only whether a strategy exists;
        // an empty id gives false.
        if (!TextUtils.isEmpty(autoStrategyId)){
            AutoStrategyConfig strategyConfig = AdConfigManager.getAutoStrategyConfig();
            if (strategyConfig != null && strategyConfig.getAutoStrategies() != null) {
                for (AutoStrategyConfig.AutoStrategy strategy : strategyConfig.getAutoStrategies()) {
                    if (autoStrategyId.equals(strategy.getAutoStrategyId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static StrategyMatchResult buildResult(String strategyId, String adCode, AutoStrategyConfig.AdStrategyTable adStrategyTable, double basePrice){
        StrategyMatchResult result = new StrategyMatchResult();
        result.strategyId = strategyId;
        // An adCode equal to the first resolved constant is swapped for the second; any other
        // value, null included, is kept. ecpm, rawAdCode and bidPrice keep their defaults here.
        result.adCode = com.obraren.step_obraren.StringHelper.resolve("").equals(adCode)? com.obraren.step_obraren.StringHelper.resolve("") :adCode;
        result.strategyTable = adStrategyTable;
        result.basePrice = basePrice;
        return result;
    }




    /**
     * Mutable holder filled either by buildResult (id, adCode, table, basePrice) or by create
     * (every field except strategyTable).
     */
    public static final class StrategyMatchResult{
        // 策略id
        public String strategyId;
        // 实时竞价
        public double ecpm;
        // 策略平台
        public String adCode;
        // 实际广告平台
        public String rawAdCode;
        // 竞价策略
        public AutoStrategyConfig.AdStrategyTable strategyTable;
        // 基础竞价
        public double basePrice;
        // 上次竞价
        public double bidPrice;

        /**
         * 构造策略匹配结果
         * @return 策略匹配结果
         */
        public static StrategyMatchResult create(String autoStrategyId,double realEcpm,double oldBidPrice,String adCode){
            // create leaves strategyTable null, so findDetailForEcpm yields nothing until a table
            // is assigned; basePrice is realEcpm, so gaps are measured from the real eCPM.
            StrategyMatchResult result = new StrategyMatchResult();
            result.strategyId = autoStrategyId;
            result.ecpm = realEcpm;
            result.bidPrice = oldBidPrice;
            result.rawAdCode = adCode;
            result.adCode = adCode;
            result.basePrice = realEcpm;
            return result;
        }


        // 构建策略key
        public String toCacheKey(){
            // 基础价格 -> 策略最低价格以及最高价格 -> 策略详情
            return com.obraren.step_obraren.StringHelper.resolve("") + this.basePrice + com.obraren.step_obraren.StringHelper.resolve("") + this.strategyTable.getBidPriceLow() + com.obraren.step_obraren.StringHelper.resolve("") + this.strategyTable.getBidPriceHigh() + com.obraren.step_obraren.StringHelper.resolve("") + this.strategyTable;
        }

    }
}
