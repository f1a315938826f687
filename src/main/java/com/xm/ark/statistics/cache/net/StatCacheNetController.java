/*
 * Supplies the upload URL for the cache controller by resolving a host from a fixed key through
 * getHostXmsensors; everything else is inherited.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.obraren.step_obraren.StringHelper;

public final class StatCacheNetController extends StatCacheBaseController {

    private static final String hostKey = StringHelper.resolve("");
    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    protected String getCacheUrl() {
        return getHostXmsensors(hostKey);
    }
}
