/*
 * Maps each service interface to one implementation: register stores it, replacing any earlier one
 * for that interface, and getService returns it cast to the type, or null when nothing is
 * registered.
 */
package com.xm.ark.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块服务表：各模块按接口登记自己的实现，别处按接口取用
 */
public final class ModuleService {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        // 广告SDK的模块服务（此处为替身）
        register(IModuleSceneAdService.class, new ModuleSceneAdService());
        register(ISupportService.class, new SupportService());
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
