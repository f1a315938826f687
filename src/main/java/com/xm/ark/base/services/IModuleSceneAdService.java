package com.xm.ark.base.services;

/**
 * The ad SDK's module service, as {@link ModuleService} hands it out.
 */
public interface IModuleSceneAdService {

    String getSDKVersionName();
}
