package com.obraren.tool.network.core;

/**
 * 服务端返回的数据外壳: code 为 0 时 data 是结果, 否则 msg 是原因
 */
public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;
}
