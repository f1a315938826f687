package com.obraren.tool.network.request;

/**
 * 支持的http方法
 *
 */
public interface HttpMethods {

    /**
     * 创建一个new GET请求
     * @param url 请求地址
     * @return 请求构造器
     */
    RequestBuilder get(String url);

    /**
     * 创建一个new POST请求
     * @param url 请求地址
     * @return 请求构造器
     */
    RequestBuilder post(String url);
}
