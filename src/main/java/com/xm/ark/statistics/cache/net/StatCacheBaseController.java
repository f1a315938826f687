/*
 * Buffers statistics JSON and uploads it over HTTP. cache() hands each typed record to a
 * StatCacheBuffer built around this controller, flush() forwards to that buffer, and sendRequest
 * posts a JSON body to the URL the subclass supplies. After a successful post, the request's cache
 * listener passes the body that was sent back to the buffer through onUploaded.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

import unnamed.StatCacheBuffer;
import unnamed.StatCacheUploader;
import unnamed.StatCacheWriter;

abstract class StatCacheBaseController extends BaseNetController implements StatCacheUploader, StatCacheWriter {
    /**
     * Receives this controller, which implements both the uploader and the writer interface; each
     * controller owns one buffer.
     */
    private final StatCacheBuffer cacheStore;

    protected StatCacheBaseController(Context context) {
        super(context);
        cacheStore = new StatCacheBuffer(this);
    }

    @Override
    protected final String getFunName() {
        return StringHelper.resolve("");
    }

    @Override
    public void flush() {
        cacheStore.flush();
    }

    protected abstract String getCacheUrl();

    /**
     * Final so every request built here reports to the buffer; onUploaded receives the transformed
     * request JSON, not the server reply.
     */
    protected final StatCacheRequest.StatCacheRequestBuilder createBuilder() {
        return new StatCacheRequest.StatCacheRequestBuilder(mContext)
                .setCacheListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        cacheStore.onUploaded(response);
                    }
                });
    }

    @Override
    public void sendRequest(JSONObject json) {
        // A new POST request is built on every call, and getCacheUrl is read each time.
        createBuilder()
                .setUrl(getCacheUrl())
                .setJson(json)
                .setMethod(Request.Method.POST)
                .setResponseListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        StringHelper.resolve("");
                        StringHelper.resolve("");
                    }
                }).setFailListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringHelper.resolve("");
                String message = StringHelper.resolve("") + error.getMessage();
            }
        })
                .build().request();
    }

    @Override
    public final void cache(String type, JSONObject json) {
        cacheStore.put(type, json);
    }
}
