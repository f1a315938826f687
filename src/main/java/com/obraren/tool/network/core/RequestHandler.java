package com.obraren.tool.network.core;

import com.obraren.tool.network.request.RequestController;
import com.obraren.tool.network.request.RequestData;
import com.obraren.tool.network.response.IResponse;

/**
 * 请求处理接口
 *
 */
public interface RequestHandler extends RequestController {

    /**
     * 请求数据源
     *
     * @param requestData 请求参数
     * @param response    返回结果监听器
     * @param <T>         结果类型
     * @return {@link RequestController}
     */
    <T> RequestController execute(RequestData requestData, IResponse<T> response);
}
