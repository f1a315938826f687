/*
 * Loader strategy that, when a shown ad came from a cache, a VAD position request or the high-eCPM
 * pool, swaps it for a transfer candidate. Display goes through the waterfall strategy, and cache
 * transfer falls through to the next node when no loader is found.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringHelper;

/**
 * 展示后重新转发负责类
 */
public class BidStrategyB extends AdLoaderBase {

    public BidStrategyB(AdLoadParams params, PositionConfigBean positionConfigBean) {
        super(params);

        transferred = false;

        // Trace key joins the app id, strategy id and context, and tryCacheTransfer uses it as the
        // prefix of its per-position trace.
        traceKey = StringHelper.resolve("") + appId + StringHelper.resolve("") + params.getStgId() + StringHelper.resolve("") + context + StringHelper.resolve("");
    }

    @Override
    public void showAd(Activity activity, int cacheId) {
        waterfallStrategy.show(this, activity, cacheId);
    }

    @Override
    public boolean tryCacheTransfer() {
        AdLoader loader = findLoader(true);
        if (loader != null) {
            // Only cached, VAD-request or high-eCPM-pool loaders already flagged for transfer show
            // are swapped; any other found loader returns true unchanged.
            if ((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) && loader.isHasTransferShow()) {
                AdLoader adLoader = pickTransferLoader(loader.isHighEcpmPoolCache());
                if (adLoader != null) {

                    String transferTrace = traceKey + StringHelper.resolve("") + adLoader.getPositionId();
                    traceBuilder.append(StringHelper.resolve(""));

                    // swap the shown loader for the transfer candidate and check again
                    recycleLoader(loader);
                    attachLoader(adLoader);
                    // Recursion re-runs the check on the new loader set, returning false once no
                    // candidate remains.
                    return tryCacheTransfer();
                }
                return false;
            }
            return true;
        }

        // No loader here, so the chain continues; the last node answers false.
        if (nextNode != null)
            return nextNode.tryCacheTransfer();
        return false;
    }

}
