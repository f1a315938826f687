package com.xm.ark.base.services;

/**
 * 替身（STAND-IN）：广告 SDK 的模块服务，本构建中没有该服务。由 ModuleService 注册。
 */
public final class ModuleSceneAdService implements IModuleSceneAdService {

    @Override
    public String getSDKVersionName() {
        return "stand-in";
    }
}
