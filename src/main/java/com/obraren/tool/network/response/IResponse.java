package com.obraren.tool.network.response;

/**
 * 请求结果监听器
 *
 * @param <T> 返回数据类型
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
