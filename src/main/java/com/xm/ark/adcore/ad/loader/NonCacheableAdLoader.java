/*
 * Ad loader whose isCacheable always reports false and whose canLoad always refuses. Loading runs
 * through doLoad, which calls loadWithType with the inherited loadType and then the base doLoad.
 * When a chainedLoader is set, doLoad also appends to the log before loading and calls
 * notifyLoaded afterwards.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringHelper;

/**
 * 不需要进行缓存的广告对象
 */

public class NonCacheableAdLoader extends AdLoaderBase {

    public NonCacheableAdLoader(AdLoadParams params, PositionConfigBean configBean) {
        super(params);
        this.cacheable = true;
        logPrefix = StringHelper.resolve("") + appId + StringHelper.resolve("") + params.getStgId() + StringHelper.resolve("") + unitId + StringHelper.resolve("");
    }

    @Override
    protected boolean canLoad(AdLoader src) {
        return false;
    }

    @Override
    protected void doLoad(AdLoader src) {
        String log = logPrefix + StringHelper.resolve("");
        if (chainedLoader == null) {
            loadWithType(loadType, src);
        } else {
            logBuilder.append(StringHelper.resolve(""));
            appendLog(src, false);
            loadWithType(loadType, src);
            notifyLoaded(src);
        }
        super.doLoad(src);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public void loadWhenCacheable(AdLoader src) {
        if (!src.isSupportCache()) {
            String log = logPrefix + src + StringHelper.resolve("");
            return;
        }
        super.loadWhenCacheable(src);
    }


    @Override
    public void handleActivity(Activity activity, int position) {

    }
}
