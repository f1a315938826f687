/*
 * Adapts caller pool names to the inherited cache manager. Each public method prepends a string
 * from StringHelper.resolve to the pool name, then forwards to a base-class method such as
 * insertLoader, offerLoader, queryLoader or containsLoader. Lookups are described by a
 * CacheRequest built with RequestBuilder, so the selection rules sit in the base class rather than
 * here. Writes through putHighEcpm and put flag the loader for the high-ecpm pool first, while
 * putLoader stores it unflagged.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringHelper;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * 作为缓存池
 */
public final class AdLoaderCacheImpl extends AdCacheManager implements AdLoaderPool {

    /**
     * Appends a resolved string to the inherited tag; the named constructor instead leaves tag to
     * the base class.
     */
    public AdLoaderCacheImpl() {
        tag = tag + StringHelper.resolve("");
    }

    public AdLoaderCacheImpl(String name) {
        super(name);
    }

    /**
     * The loader is flagged through setHighEcpmPoolCache before insertion, so it already carries
     * the flag when the base class stores it.
     */
    @Override
    public void putHighEcpm(String who, AdLoader loader) {
        loader.setHighEcpmPoolCache();
        String realPoolName = StringHelper.resolve("") + who;
        insertLoader(realPoolName,loader);
    }

    @Override
    protected void onEvict(int evictSize) {
        // 淘汰时无需处理
    }

    /**
     * Uses offerLoader rather than insertLoader, and sets no high-ecpm flag on the loader.
     */
    @Override
    public void putLoader(String pool, AdLoader loader) {
        offerLoader(StringHelper.resolve("") + pool, loader);
    }

    /**
     * The generic put goes through putHighEcpm, so loaders stored this way are flagged for the
     * high-ecpm pool.
     */
    @Override
    public void put(String pool, AdLoader loader) {
        putHighEcpm(pool,loader);
    }

    /**
     * Asks the base class for all matching loaders. Position and platform are cleared explicitly,
     * newest is fixed to true, and compareResult becomes the request's high-ecpm flag.
     */
    @Override
    public AdLoader[] getLoaders(String pool, @Nullable AdLoader loadCompare, boolean compareResult) {
        return queryLoaders(CacheRequest.RequestBuilder.of(StringHelper.resolve("")+pool)
                .setLoadFirst(true)
                .setPositionId(null)
                .setPlatform(null)
                .setLoader(loadCompare)
                .setHighEcpm(compareResult)
                .setNewest(true)
                .build());
    }

    @Override
    public Collection<? extends SortedSet<AdCacheItem>> getSortedSets() {
        return getAllPoolSets();
    }

    /**
     * Builds a text list of the position IDs held in one pool by reading the inherited pools map
     * directly; an unknown pool yields only the opening string.
     */
    @Override
    public String dumpPositions(String pool) {
        String realPoolName = StringHelper.resolve("") + pool;
        StringBuilder builder = new StringBuilder(StringHelper.resolve(""));

        NavigableSet<AdCacheItem> sets = pools.get(realPoolName);
        if (sets != null) {
            builder.append(StringHelper.resolve(""));
            builder.append(realPoolName);
            builder.append(StringHelper.resolve(""));
            // Iteration follows the navigable set's own ordering, so the IDs appear in the order
            // the cache keeps them.
            for (AdCacheItem item : sets) {
                builder.append(item.loader.getPositionId());
                builder.append(StringHelper.resolve(""));
            }
        }
        return builder.toString();
    }

    /**
     * Position and platform stay null here because the builder starts them unset.
     */
    @Override
    public AdLoader takeLoader(String pool, @Nullable AdLoader loadCompare, boolean ecpmFirst, boolean newest) {
        return queryLoader(CacheRequest.RequestBuilder.of(StringHelper.resolve("") + pool)
                .setLoadFirst(true)
                .setLoader(loadCompare)
                .setHighEcpm(ecpmFirst)
                .setNewest(newest)
                .build()
        );
    }

    /**
     * Unlike takeLoader, no comparison loader is given and the high-ecpm flag is hard-coded false;
     * only the boolean argument, passed on as newest, varies.
     */
    @Override
    public AdLoader getLoader(String pool, boolean newest) {
        return queryLoader(CacheRequest.RequestBuilder.of(StringHelper.resolve("") + pool)
                .setLoadFirst(true)
                .setLoader(null)
                .setHighEcpm(false)
                .setNewest(newest)
                .build()

        );
    }

    @Override
    public boolean hasLoader(String pool) {
        return containsLoader(StringHelper.resolve("") + pool);
    }

    @Override
    public AdLoader getLoaderAt(String pool, String platform, int wantIndex) {
        return findLoaderAt(StringHelper.resolve("") + pool, platform, wantIndex);
    }

    @Override
    public Set<AdCacheItem> getPoolSet(String pool) {
        return getPoolItems(StringHelper.resolve("") + pool);
    }

    /**
     * The source is queried with the bare name because getPoolSet in this class adds its own
     * prefix; the items are then copied under this cache's prefixed name.
     */
    @Override
    public void copyFrom(String who, ICacheOperate operate) {
        copyPoolItems(StringHelper.resolve("") + who, operate.getPoolSet(who));
    }
}
