/*
 * Static entry point to the networking layer. init hands the Application to the shared
 * RequestManager, and get or post each start a fresh RequestBuilderImpl with the method and URL
 * already set. The returned builder collects parameters and then runs the request through
 * RequestManager, so init should be called before any request is executed.
 */
package com.obraren.tool.network;

import android.app.Application;
import android.os.Build;

import com.obraren.tool.network.core.InitConfig;
import com.obraren.tool.network.core.RequestManager;
import com.obraren.tool.network.request.HttpMethods;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.request.RequestBuilderImpl;

/**
 * 网络请求对外api,更多api详见{@link HttpMethods}
 *
 */
public class NetworkApi {

    /**
     * 初始化
     *
     * @param application 上下文
     * @return 初始化配置对象
     */
    public static InitConfig.Initializer init(Application application) {
        // The manager stores this Application and gives it to the default handler it builds on
        // first use, so calling init after a request has already run does not reach that handler.
        RequestManager.getInstance().init(application);
        return new InitConfig.Initializer();
    }

    /**
     * 创建http请求构造器
     *
     * @return http请求构造器
     * @see HttpMethods#get(String)
     * @see HttpMethods#post(String)
     */
    private static HttpMethods createBuilder() {
        // Each call makes a new builder, so separate requests do not share url, method or params.
        RequestBuilderImpl builder = new RequestBuilderImpl();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return builder;
    }

    /**
     * 使用GET方式请求网络
     *
     * @param url 请求地址
     * @return 请求构造器
     * @see RequestBuilder
     */
    public static RequestBuilder get(String url) {
        RequestBuilder builder = createBuilder().get(url);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return builder;
    }

    /**
     * 使用POST方式请求网络
     *
     * @param url 请求地址
     * @return 请求构造器
     * @see RequestBuilder
     */
    public static RequestBuilder post(String url) {
        RequestBuilder builder = createBuilder().post(url);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return builder;
    }
}
