/*
 * One stateless Kotlin no-argument function, shared through INSTANCE, that calls the static
 * LaunchAdActivity.cleanupDialog and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchFinishCallback implements Function0 {
    public static final LaunchFinishCallback INSTANCE = new LaunchFinishCallback();

    private LaunchFinishCallback() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.cleanupDialog();
        return null;
    }
}
