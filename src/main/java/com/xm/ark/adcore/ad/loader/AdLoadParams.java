/*
 * Holds the inputs for one ad load: the worker, unit and strategy identifiers, timeout, listener,
 * context and per-request server info. Lombok @Data generates the accessors, equals, hashCode and
 * toString, and copy() duplicates every field value into a new instance.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;

import lombok.Data;

@Data
public class AdLoadParams {

    private AdWorker worker;
    private int timeout;
    private String unitId;
    private String scene;
    @Nullable
    private IAdListener2 listener;
    private Context context;
    private AdWorkerParams params;
    private String stgId;
    private int adPositionType;
    private String tag;
    private boolean autoStrategy;
    private String autoStrategyId;
    private boolean bidStrategy;
    private int sequence;
    /**
     * 单次服务端请求参数
     */
    private RequestInfo requestInfo;

    /**
     * Shallow copy: primitives and strings are copied, but worker, listener, context, params and
     * requestInfo stay shared references, so changing the copy's RequestInfo (for example its
     * version or retries) also changes the original's.
     */
    public AdLoadParams copy() {
        AdLoadParams copy = new AdLoadParams();
        copy.setWorker(worker);
        copy.setTimeout(timeout);
        copy.setUnitId(unitId);
        copy.setScene(scene);
        copy.setListener(listener);
        copy.setContext(context);
        copy.setParams(params);
        copy.setStgId(stgId);
        copy.setAdPositionType(adPositionType);
        copy.setTag(tag);
        copy.setAutoStrategy(autoStrategy);
        copy.setAutoStrategyId(autoStrategyId);
        copy.setBidStrategy(bidStrategy);
        copy.setSequence(sequence);
        copy.setRequestInfo(requestInfo);
        return copy;
    }

    @Data
    public static class RequestInfo {
        /**
         * Volatile so a version written on one thread is seen by other threads that read it; it
         * starts at 0.
         */
        private volatile int version = 0;
        private int retries;
        private SceneAdRequest request;
        private long createdAt;
    }
}
