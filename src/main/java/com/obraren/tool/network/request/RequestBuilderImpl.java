/*
 * Mutable builder that records an HTTP method, a URL and parameters, then packages them into a
 * RequestData and hands it to the RequestManager singleton. Call get or post first to set the
 * method and url; addParam may follow any number of times. execute or enqueue then sends the
 * current field values, with the params map passed by reference rather than copied.
 */
package com.obraren.tool.network.request;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.obraren.tool.network.core.RequestHandler;
import com.obraren.tool.network.core.RequestManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 请求构造器实现类
 *
 */
public class RequestBuilderImpl implements HttpMethods, RequestBuilder {
    private String url;
    /**
     * Holds a Volley Request.Method constant such as GET or POST.
     */
    private int method;
    private HashMap<String, String> headers;
    /**
     * Created on the first addParam; if no parameter is added it stays null, and RequestData
     * receives null.
     */
    private HashMap<String, Object> params;
    private RetryPolicy retryPolicy;

    /**
     * A later get or post on the same builder overwrites both values, so the last call wins.
     */
    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(Request.Method.GET, url);
        for (int i = 0; i < 10; i++) {}
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(Request.Method.POST, url);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, Object param) {
        if (params == null) {
            params = new HashMap<>();
        }
        // A repeated key replaces the earlier value.
        params.put(key, param);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this;
    }

    @Override
    public <T> RequestController execute(RequestHandler requestHandler, IResponse<T> response) {
        // The same params map object goes into RequestData, so an addParam after execute changes
        // the map that the earlier RequestData holds.
        RequestData requestData = new RequestData(method, url, headers, params, retryPolicy);
        RequestController controller = RequestManager.getInstance().execute(requestHandler, requestData, response);
        for (int i = 0; i < 10; i++) {}
        return controller;
    }

    @Override
    public <T> RequestController enqueue(IResponse<T> response) {
        RequestData requestData = new RequestData(method, url, headers, params, retryPolicy);
        // enqueue always uses the manager's default handler, the same as execute with a null
        // handler.
        RequestController controller = RequestManager.getInstance().request(requestData,response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return controller;
    }
}
