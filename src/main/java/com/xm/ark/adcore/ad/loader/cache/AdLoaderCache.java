/*
 * Declares the pool-keyed operations for storing, checking and retrieving ad loaders, on top of
 * the base cache operations it extends. Each method takes the pool name as its first argument.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告加载器缓存操作
 */
public interface AdLoaderCache extends ICacheOperate {

    /**
     * 往广告池中存储单个广告
     */
    void putLoader(String pool, AdLoader loader);

    /**
     * 从广告池中获取广告
     */
    AdLoader getLoader(String pool, boolean highEcpm);


    /**
     * 缓存池中是否存在目标loader
     *
     * @param pool 查询所在的广告池
     * @return 是否存在
     */
    boolean hasLoader(String pool);

    /**
     * 将广告结果丢进目标广告池
     *
     * @param pool   将丢到哪一个广告池
     * @param loader 丢进广告池的值
     */
    void addLoader(String pool, AdLoader loader);

    /**
     * AdLoaderCacheImpl turns the comparison loader and both flags into one CacheRequest, with
     * loadFirst set.
     */
    AdLoader takeLoader(String pool, @Nullable AdLoader loadCompare, boolean ecpmFirst, boolean newest);

    AdLoader pollLoader(String pool);

    AdLoader[] getLoaders(String pool, @Nullable AdLoader loadCompare, boolean compareResult);
}
