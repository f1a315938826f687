package com.xm.ark.model;

import com.obraren.step_obraren.StringHelper;

/**
 * 业务相关常量
 */
public interface IBusinessConsts {

    /**
     * 返回跳转的路由。
     */
    String KEY_BACK_ROUTE = StringHelper.resolve("");
}
