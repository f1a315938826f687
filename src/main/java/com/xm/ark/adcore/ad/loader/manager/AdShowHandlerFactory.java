package com.xm.ark.adcore.ad.loader.manager;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.BottomPoolCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderPool;
import com.xm.ark.adcore.ad.loader.cache.AdCodeShareCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

import unnamed.AdShowHandler;
import unnamed.StatisticsAdReporter;

/**
 * 广告展示处理器工厂类
 * 用于创建不同类型广告缓存的展示处理器
 */
public class AdShowHandlerFactory {

    /**
     * 默认缓存广告展示处理器
     */
    private static final class DefaultShowHandler implements AdShowHandler {
        private final AdWorker adWorker;
        private final String key;

        public DefaultShowHandler(AdWorker adWorker, String key) {
            this.adWorker = adWorker;
            this.key = key;
        }

        @Override
        public void handleAdShow(StatisticsAdBean adBean, AdLoader adLoader) {
            String adPositionTypeKey = adWorker.getCacheKey();
            String adInfo = com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getSceneAdId() + com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getPositionId()
                    + com.obraren.step_obraren.StringHelper.resolve("") + adPositionTypeKey;
            String cacheKey = adPositionTypeKey;

            // 获取默认缓存实例
            AdLoaderCache cacheHelper = AdCacheManager.getAdLoaderCache();
            // 设置展示时的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
            // 上报广告播放统计
            StatisticsAdReporter.report(adBean, adPositionTypeKey, 3, adLoader.getPositionId());
            // 通知缓存池广告已展示
            cacheHelper.onAdShown(cacheKey, adLoader);
            // 更新展示后的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
        }
    }

    /**
     * 可共用缓存广告展示处理器
     */
    private static final class AdCodeShareShowHandler implements AdShowHandler {
        private final AdWorker adWorker;
        private final String key;

        public AdCodeShareShowHandler(AdWorker adWorker, String key) {
            this.adWorker = adWorker;
            this.key = key;
        }

        @Override
        public void handleAdShow(StatisticsAdBean adBean, AdLoader adLoader) {
            String adPositionType = adWorker.getAdPositionTypeString();
            String cacheKey = adPositionType;
            String adInfo = com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getSceneAdId() + com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getPositionId()
                    + com.obraren.step_obraren.StringHelper.resolve("") + adPositionType;
            // 获取可共用广告缓存实例
            AdCodeShareCache cacheHelper = AdCacheManager.getAdCodeShareCache();
            // 设置展示时的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
            // 上报广告播放统计
            StatisticsAdReporter.report(adBean, adPositionType, 3, adLoader.getPositionId());
            // 通知共享缓存池广告已展示
            cacheHelper.onAdShown(cacheKey, adLoader);
            // 更新展示后的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
        }
    }

    /**
     * 底部广告池缓存广告展示处理器
     */
    private static final class BottomPoolShowHandler implements AdShowHandler {
        private final String key;
        private final AdWorker adWorker;
        public BottomPoolShowHandler(AdWorker adWorker, String key) {
            this.key = key;
            this.adWorker = adWorker;
        }

        @Override
        public void handleAdShow(StatisticsAdBean adBean, AdLoader adLoader) {
            String adPositionTypeId = adWorker.getAdPositionTypeId();
            String cacheKey = adPositionTypeId;
            String adInfo = com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getSceneAdId() + com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getPositionId()
                    + com.obraren.step_obraren.StringHelper.resolve("") + adPositionTypeId;
            // 获取底部广告缓存实例
            BottomPoolCache cacheHelper = AdCacheManager.getBottomPoolCache();
            // 设置展示时的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
            // 上报广告播放统计
            StatisticsAdReporter.report(adBean, adPositionTypeId, 3, adLoader.getPositionId());
            // 通知底部广告池广告已展示
            cacheHelper.onAdShown(cacheKey, adLoader);
            // 更新展示后的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
        }
    }

    /**
     * 高价广告池缓存广告展示处理器
     */
    private static final class HighEcpmShowHandler implements AdShowHandler {
        private final String key;
        private final AdWorker adWorker;
        public HighEcpmShowHandler(AdWorker adWorker, String key) {
            this.key = key;
            this.adWorker = adWorker;
        }

        @Override
        public void handleAdShow(StatisticsAdBean adBean, AdLoader adLoader) {
            String adPositionTypeKey = adWorker.getAdPositionTypeKey();
            String cacheKey = adPositionTypeKey;

            String adInfo = com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getSceneAdId() + com.obraren.step_obraren.StringHelper.resolve("") + adLoader.getPositionId()
                    + com.obraren.step_obraren.StringHelper.resolve("") + adPositionTypeKey;
            // 获取高价广告缓存实例
            AdLoaderPool cacheHelper = AdCacheManager.getAdLoaderPool();
            // 设置展示时的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
            // 上报广告播放统计
            StatisticsAdReporter.report(adBean, adPositionTypeKey, 3, adLoader.getPositionId());
            // 通知高价广告池广告已展示
            cacheHelper.onAdShown(cacheKey, adLoader);
            // 更新展示后的缓存池状态信息
            adBean.setCachePoolStrWhenAdShow(cacheHelper.getCachePoolStr(cacheKey));
        }
    }

    /**
     * 创建对应的广告展示处理器
     *
     * @param adLoader 广告加载器
     * @param adWorker 广告工作者
     * @param key 处理器保存的key
     * @return 对应的广告展示处理器
     */
    public static AdShowHandler createHandler(@NonNull AdLoader adLoader, AdWorker adWorker, String key) {
        // 根据广告缓存配置决定创建哪种处理器
        if (adLoader.isHighEcpmPoolCache()) {
                return new HighEcpmShowHandler(adWorker,key);
        } else if (adLoader.isAdCodeSharePoolCache()) {
            return new AdCodeShareShowHandler(adWorker,key);
        } else if (adLoader.isBottomAdPoolCache()) {
            return new BottomPoolShowHandler(adWorker,key);
        }else {
            return new DefaultShowHandler(adWorker,key);
        }
    }
}
