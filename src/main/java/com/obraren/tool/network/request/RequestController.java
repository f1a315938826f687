package com.obraren.tool.network.request;

/**
 * 请求控制器
 *
 */

public interface RequestController {
}
