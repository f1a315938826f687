/*
 * One stateless Kotlin no-argument function, shared through INSTANCE, that calls the static
 * LaunchActivity.cleanupDialog and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchCleanupCallback implements Function0 {
    public static final LaunchCleanupCallback INSTANCE = new LaunchCleanupCallback();

    private LaunchCleanupCallback() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.cleanupDialog();
        return null;
    }
}
