/*
 * Runs network requests on a Volley queue and turns each reply into a call on an IResponse.
 * execute copies the request's params as strings, filters them and the url, and puts them in the
 * query string for GET or in getParams for other methods. The body is parsed into a ResponseBean
 * of the listener's type. Code 0 goes to onSuccess with data; any other code, a parse error or an
 * HTTP failure goes to onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.obraren.tool.network.core.BaseRequestHandler;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.request.RequestController;
import com.obraren.tool.network.request.RequestData;
import com.obraren.tool.network.response.IResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 用 Volley 执行请求: GET 的参数拼在地址上, POST 的参数作为表单发送; 返回内容解析为 ResponseBean,
 * code 为 0 时把 data 交给 onSuccess, 其余 (含 http 错误) 交给 onFailure
 */
public class VolleyRequestHandler extends BaseRequestHandler {

    private static final Gson GSON = new Gson();

    /**
     * One queue per handler, started in the constructor and used by every execute call.
     */
    private final RequestQueue queue;

    public VolleyRequestHandler(Application application) {
        //直接用 HurlStack 组队列, Volley.newRequestQueue 还引用已不在系统里的 HttpClient
        queue = new RequestQueue(new DiskBasedCache(new File(application.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // start launches the queue's dispatcher threads. Requests added before or after it would
        // not run without it.
        queue.start();
    }

    @Override
    public <T> RequestController execute(RequestData requestData, IResponse<T> response) {
        // String.valueOf turns each value into text, so a null value is sent as the text null.
        HashMap<String, String> params = new HashMap<>();
        if (requestData.getParams() != null) {
            for (Map.Entry<String, Object> entry : requestData.getParams().entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Map<String, String> body = filterParams(params);
        String url = filterUrl(requestData.getUrl());
        // For GET the filtered params are appended to the url, since such a request carries no
        // form body.
        if (requestData.getMethod() == Request.Method.GET) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : body.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        Type type = getResponseType(response);
        // A failure with no HTTP response, such as a timeout or a ParseError, reports code "-1".
        // Otherwise the status code is used, for example "404".
        Request<ResponseBean<T>> request = new Request<ResponseBean<T>>(requestData.getMethod(), url,
                error -> response.onFailure(error.networkResponse == null ? "-1" : String.valueOf(error.networkResponse.statusCode), message(error))) {
            @Override
            protected Map<String, String> getParams() {
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                return requestData.getHeaders() == null ? new HashMap<>() : requestData.getHeaders();
            }

            @Override
            protected Response<ResponseBean<T>> parseNetworkResponse(NetworkResponse networkResponse) {
                try {
                    // A Gson failure becomes a ParseError, which reaches the error listener above
                    // instead of deliverResponse.
                    return Response.success(parse(networkResponse, type), HttpHeaderParser.parseCacheHeaders(networkResponse));
                } catch (RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(ResponseBean<T> bean) {
                // Code 0 is the only success. A reply of {"code":3,"msg":"x"} calls
                // onFailure("3","x"), and a body without a code field parses as code 0.
                if (bean.code == 0) {
                    response.onSuccess(bean.data);
                } else {
                    response.onFailure(String.valueOf(bean.code), bean.msg);
                }
            }
        };
        if (requestData.getRetryPolicy() != null) {
            request.setRetryPolicy(requestData.getRetryPolicy());
        }
        queue.add(request);
        // The handler itself is returned as the controller for every request.
        return this;
    }

    //http 错误时服务端的 msg, 没有时用异常本身
    private static String message(VolleyError error) {
        try {
            // A null networkResponse or a non-JSON body throws here, and the fallback returns the
            // error's own text. A JSON body without msg gives null.
            return ((ResponseBean<?>) parse(error.networkResponse, ResponseBean.class)).msg;
        } catch (RuntimeException e) {
            return String.valueOf(error);
        }
    }

    private static <R> R parse(NetworkResponse networkResponse, Type type) {
        // The body is always decoded as UTF-8, whatever charset the headers name.
        return GSON.fromJson(new String(networkResponse.data, StandardCharsets.UTF_8), type);
    }
}
