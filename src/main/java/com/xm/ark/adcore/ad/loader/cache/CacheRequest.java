/*
 * Holds one cache lookup: a pool name, an optional position, platform and comparison loader, and
 * three flags. The constructor is private and there are no setters, so a request comes only from
 * RequestBuilder.of(...).build(). Its getters are package-private, so only classes in this package
 * read it. Builder fields left unset keep Java defaults: the strings and the loader are null and
 * the flags are false.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

public class CacheRequest {
    private String poolName;

    private String positionId;
    private String platform;

    private AdLoader loader;
    private boolean loadFirst;
    private boolean highEcpm, newest;

    AdLoader getLoader() {
        return loader;
    }

    String getPositionId() {
        return positionId;
    }

    boolean isHighEcpm() {
        return highEcpm;
    }

    String getPlatform() {
        return platform;
    }

    boolean isLoadFirst() {
        return loadFirst;
    }

    boolean isNewest() {
        return newest;
    }

    String getPoolName() {
        return poolName;
    }

    private CacheRequest() {

    }

    /**
     * Copies its settings into a fresh CacheRequest on each build, so one builder can produce
     * several requests, and later setter calls don't change requests already built.
     */
    static public final class RequestBuilder {
        private String poolName;

        private String positionId;
        private String platform;

        private AdLoader loader;
        private boolean loadFirst;
        private boolean highEcpm, newest;

        private RequestBuilder(String poolName) {
            this.poolName = poolName;
        }

        /**
         * The pool name is the only value taken up front; every setter returns the builder for
         * chaining.
         */
        static public RequestBuilder of(String poolName) {
            return new RequestBuilder(poolName);
        }

        public RequestBuilder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public RequestBuilder setHighEcpm(boolean highEcpm) {
            this.highEcpm = highEcpm;
            return this;
        }


        public RequestBuilder setLoader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public RequestBuilder setNewest(boolean newest) {
            this.newest = newest;
            return this;
        }

        public CacheRequest build() {
            CacheRequest request = new CacheRequest();
            request.poolName = poolName;
            request.platform = platform;
            request.positionId = positionId;
            request.loader = loader;
            request.loadFirst = loadFirst;
            request.newest = newest;
            request.highEcpm = highEcpm;

            return request;
        }

        public RequestBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public RequestBuilder setLoadFirst(boolean loadFirst) {
            this.loadFirst = loadFirst;
            return this;
        }
    }
}
