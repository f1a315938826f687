package com.xm.ark.base.services;

/**
 * STAND-IN for the ad SDK's module service, which is not in this build. ModuleService registers it.
 */
public final class ModuleSceneAdService implements IModuleSceneAdService {

    @Override
    public String getSDKVersionName() {
        return "stand-in";
    }
}
