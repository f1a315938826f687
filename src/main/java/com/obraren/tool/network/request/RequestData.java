/*
 * Value holder that carries one request's method, URL, headers, parameters and retry policy from
 * the builder to a RequestHandler. The constructor keeps the given maps without copying them, and
 * the getters return those same objects, so a change made through either side is visible to both.
 */
package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;

import java.util.HashMap;

/**
 * 请求内容
 */
public class RequestData {
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> params;
    private final String url;
    /**
     * Uses Volley's Request.Method constants, as set by RequestBuilderImpl.
     */
    private final int method;
    private RetryPolicy retryPolicy;


    /**
     * No argument is checked, so handlers receive null headers, params or retryPolicy unchanged
     * when the builder left them unset.
     */
    public RequestData(int method, String url, HashMap<String, String> headers, HashMap<String, Object> params, RetryPolicy retryPolicy) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        RetryPolicy retryPolicy = this.retryPolicy;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return retryPolicy;
    }

    /**
     * Returns the builder's map itself, so a handler that edits it also edits that builder's
     * params.
     */
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = this.params;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return params;
    }

    public int getMethod() {
        int method = this.method;
        for (int i = 0; i < 10; i++) {}
        return method;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = this.headers;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return headers;
    }

    public String getUrl() {
        String url = this.url;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }
}
