package com.obraren.tool.network.request;

import com.obraren.tool.network.core.RequestHandler;
import com.obraren.tool.network.response.IResponse;

/**
 * 请求构造
 *
 */
public interface RequestBuilder {

    /**
     * 添加请求参数
     *
     * @param key   key
     * @param param value
     * @return 请求构造器
     */
    RequestBuilder addParam(String key, Object param);

    /**
     * 请求网络
     *
     * @param response 结果监听器
     * @param <T>      返回数据类型
     * @return 请求控制对象{@link RequestController}
     */
    <T> RequestController enqueue(IResponse<T> response);


    /**
     * 请求网络
     *
     * @param requestHandler 请求处理方式
     * @param response       结果监听器
     * @param <T>            返回数据类型
     * @return 请求控制对象{@link RequestController}
     */
    <T> RequestController execute(RequestHandler requestHandler, IResponse<T> response);

    /**
     * 使用默认的请求处理方式请求网络
     */
    default <T> RequestController execute(IResponse<T> response) {
        return execute(null, response);
    }
}
