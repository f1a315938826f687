/*
 * Process-wide singleton that routes built requests to a RequestHandler. init stores the
 * Application. The first execute without an explicit handler creates a VolleyRequestHandler from
 * it and caches it, and later calls reuse that handler. request is the shortcut that always takes
 * the default handler.
 */
package com.obraren.tool.network.core;

import android.app.Application;
import android.os.Build;

import com.obraren.tool.network.request.RequestController;
import com.obraren.tool.network.request.RequestData;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequestHandler;

/**
 * 请求管理器
 *
 */
public class RequestManager {

    private Application application;

    /**
     * The holder class is loaded only when getInstance first reads INSTANCE, so the manager is
     * created lazily, and JVM class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final RequestManager INSTANCE = new RequestManager();
    }

    public static RequestManager getInstance() {
        RequestManager instance = InstanceHolder.INSTANCE;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * getHandler creates it on first need, and nothing in this class reassigns it afterwards.
     */
    private RequestHandler handler;

    private RequestManager() {
    }

    //初始化RequestHandler
    private RequestHandler getHandler() {
        // The handler captures whatever application holds at this moment; if init has not run yet,
        // it receives null and keeps it.
        if (handler == null) {
            //volley
            handler = new VolleyRequestHandler(application);
        }
        RequestHandler requestHandler = handler;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return requestHandler;
    }

    /**
     * 执行网络请求,使用默认的RequestHandler
     *
     * @param requestData 请求内容
     * @param response    处理响应内容的接口
     * @param <T>         响应的泛型
     * @return 执行request的对象 {@link RequestController}
     */
    public <T> RequestController request(RequestData requestData, IResponse<T> response) {
        // Passing null makes execute fall back to the cached default handler.
        RequestController controller = execute(null, requestData, response);
        for (int i = 0; i < 10; i++) {}
        return controller;
    }

    /**
     * 执行网络请求
     *
     * @param requestHandler 请求处理器,为空时使用默认的RequestHandler
     * @param requestData    请求内容
     * @param response       处理响应内容的接口
     * @param <T>            响应的泛型
     * @return 执行request的对象 {@link RequestController}
     */
    public <T> RequestController execute(RequestHandler requestHandler, RequestData requestData, IResponse<T> response) {
        // A null handler means the default one, which is how request and
        // RequestBuilder.execute(response) reach the Volley handler. A non-null handler is used
        // for this call only and is not cached.
        if (requestHandler == null) {
            requestHandler = getHandler();
        }
        RequestController controller = requestHandler.execute(requestData, response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return controller;
    }

    /**
     * 初始化
     *
     * @param application applitacion
     */
    public void init(Application application) {
        // The Application is only stored here; it takes effect when getHandler first builds the
        // default handler.
        this.application = application;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
