package com.obraren.tool.router;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.DeviceInfoProvider;

/**
 * Finds the app's services through ARouter.
 */
public final class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();

    public static ServiceRouter getProvider() {
        return INSTANCE;
    }

    /** The device-info provider that ARouter knows, or null. */
    public DeviceInfoProvider getInfo() {
        return ARouter.getInstance().navigation(DeviceInfoProvider.class);
    }
}
