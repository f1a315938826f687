/*
 * Thin wrappers over the default EventBus instance, so all callers register and unregister on one
 * shared bus.
 */
package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
