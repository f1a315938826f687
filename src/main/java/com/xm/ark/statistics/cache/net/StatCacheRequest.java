/*
 * Wraps a gzip JSON Volley request that reports the body it uploaded as well as the server reply.
 * The builder passes URL, method, body and fail listener into a NetRequest builder, and keeps the
 * response and cache listeners itself. The constructor then replaces mListener with a wrapper that
 * calls the cache listener with transformedJson first and the response listener second.
 * createRequest routes Volley success and error through onRequestSuccess and onRequestError, which
 * forward to mListener and mErrorListener. transformJson records the body it returns so the
 * wrapper can pass it on.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

public final class StatCacheRequest extends NetRequest {
    private final Response.Listener<JSONObject> responseListener;
    private final Response.Listener<JSONObject> cacheListener;

    // transformed json
    private JSONObject transformedJson;

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.netBuilder);
        this.responseListener = builder.responseListener;
        this.cacheListener = builder.cacheListener;
        // Assigned after super(), so this wrapper replaces any success listener the base request
        // set up. Either listener may be null and is then skipped. The cache listener gets
        // transformedJson, which stays null if transformJson never ran on this instance.
        super.mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (cacheListener != null) {
                    cacheListener.onResponse(transformedJson);
                }
                if (responseListener != null) {
                    responseListener.onResponse(response);}
            }
        };
    }

    // builds request details that are decoded but not otherwise used, then forwards the response
    private void onRequestSuccess(String tag, JSONObject response) {
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        String methodLog = StringHelper.resolve("") + mMethod;
        StringHelper.resolve("");
        String urlLog = StringHelper.resolve("") + mRequestUrl;
        StringHelper.resolve("");
        StringBuilder dataLog = new StringBuilder().append(StringHelper.resolve(""));
        JSONObject requestData = this.mRequestData;
        dataLog.append(requestData != null ? requestData.toString() : "").toString();
        StringHelper.resolve("");
        String tagLog = StringHelper.resolve("") + tag;
        StringHelper.resolve("");
        new StringBuilder().append(StringHelper.resolve(""))
                .append(response != null ? response.toString() : "").toString();
        StringHelper.resolve("");
        StringHelper.resolve("");
        // This holds the wrapper assigned in the constructor, so a successful reply reaches the
        // cache listener and then the response listener, in that order.
        Response.Listener<JSONObject> listener = this.mListener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    // builds request details that are decoded but not otherwise used, then forwards the error
    private void onRequestError(String tag, VolleyError error) {
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        String methodLog = StringHelper.resolve("") + mMethod;
        StringHelper.resolve("");
        String urlLog = StringHelper.resolve("") + mRequestUrl;
        StringHelper.resolve("");
        StringBuilder dataLog = new StringBuilder().append(StringHelper.resolve(""));
        JSONObject requestData = this.mRequestData;
        dataLog.append(requestData != null ? requestData.toString() : "").toString();
        StringHelper.resolve("");
        String tagLog = StringHelper.resolve("") + tag;
        StringHelper.resolve("");
        new StringBuilder().append(StringHelper.resolve(""))
                .append(error != null ? error.getMessage() : "").toString();
        StringHelper.resolve("");
        StringHelper.resolve("");
        // Errors bypass the wrapper, so the cache listener is not called when an upload fails.
        Response.ErrorListener errorListener = this.mErrorListener;
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    protected Request<?> createRequest(String tag, JSONObject requestJson) {
        // The lambdas capture tag so that both forwarding helpers receive it; mSuccessCode is
        // handed to the gzip request unchanged.
        QuavafenJsonObjectGzipRequest request = new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, requestJson, tag,
                response -> onRequestSuccess(tag, response), error -> onRequestError(tag, error), mSuccessCode);
        // A retry policy set on the base request takes precedence. The fallback
        // DefaultRetryPolicy(30000, 0, 1.0F) means a 30-second initial timeout, zero retries and a
        // backoff multiplier of 1: a single attempt that fails if no reply comes within 30 s.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        }
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        StringHelper.resolve("");
        String methodLog = StringHelper.resolve("") + mMethod;
        StringHelper.resolve("");
        String urlLog = StringHelper.resolve("") + mRequestUrl;
        // When an array body is present it is described instead of the object body.
        if (mRequestArray != null) {
            StringHelper.resolve("");
            String arrayLog = StringHelper.resolve("") + mRequestArray.toString();
        } else {
            StringHelper.resolve("");
            StringBuilder dataLog = new StringBuilder().append(StringHelper.resolve(""));
            JSONObject requestData = this.mRequestData;
            dataLog.append(requestData != null ? requestData.toString() : "").toString();
        }
        StringHelper.resolve("");
        String tagLog = StringHelper.resolve("") + tag;
        StringHelper.resolve("");
        StringHelper.resolve("");

        return request;
    }

    @Override
    protected JSONObject transformJson() {
        // Assigning inside the return keeps the exact object that is sent. The wrapper listener
        // later hands that same JSON to the cache listener. The base transformation itself is not
        // altered.
        return transformedJson = super.transformJson();
    }


    /**
     * Splits configuration between a NetRequest builder, for settings the base request
     * understands, and two listener fields that the StatCacheRequest constructor wires into its
     * own wrapper.
     */
    public static class StatCacheRequestBuilder {
        private final NetRequest.NetRequestBuilder netBuilder;
        private Response.Listener<JSONObject> responseListener;
        private Response.Listener<JSONObject> cacheListener;

        public StatCacheRequestBuilder(Context context) {
            // Called without an instance, because this static nested class has no enclosing
            // request.
            netBuilder = requestBuilder(context);
        }

        /**
         * Package-private, so only classes in this package, such as the base controller, can
         * attach the cache callback.
         */
        StatCacheRequestBuilder setCacheListener(Response.Listener<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            return this;
        }


        /**
         * Each build creates a new request from the current settings, but repeated builds share
         * the same underlying NetRequest builder.
         */
        public StatCacheRequest build() {
            return new StatCacheRequest(this);
        }

        /**
         * 设置最终发送网络请求时使用的监听，此监听受{@link StatCacheRequest}的
         * 监听影响
         */
        public StatCacheRequestBuilder setResponseListener(Response.Listener<JSONObject> responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        public StatCacheRequestBuilder setMethod(int Method) {
            netBuilder.Method(Method);
            return this;
        }

        public StatCacheRequestBuilder setJson(JSONObject json) {
            netBuilder.Json(json);
            return this;
        }

        /**
         * The fail listener goes to the base builder as given. Unlike the response listener, it is
         * never combined with the cache callback.
         */
        public StatCacheRequestBuilder setFailListener(Response.ErrorListener errorListener) {
            netBuilder.Fail(errorListener);
            return this;
        }

        public StatCacheRequestBuilder setUrl(String url) {
            netBuilder.Url(url);
            return this;
        }
    }
}
