package com.xm.ark.base.services;

/**
 * 广告 SDK 的模块服务，由 {@link ModuleService} 提供
 */
public interface IModuleSceneAdService {

    String getSDKVersionName();
}
