/*
 * Packs a LaunchAdActivity and a boolean into a Kotlin no-argument function, so that invoking it
 * later passes that boolean to onSplashResult and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchSplashCallback implements Function0 {
    public final LaunchAdActivity activity;
    public final boolean value;

    public LaunchSplashCallback(LaunchAdActivity launchAdActivity, boolean value) {
        this.activity = launchAdActivity;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.activity.onSplashResult(this.value);
        return null;
    }
}
