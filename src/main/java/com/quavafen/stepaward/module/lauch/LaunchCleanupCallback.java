package com.quavafen.stepaward.module.lauch;

import unnamed.ErrorCallback;

public final class LaunchCleanupCallback implements ErrorCallback {
    public static final LaunchCleanupCallback INSTANCE = new LaunchCleanupCallback();

    private LaunchCleanupCallback() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.cleanupDialog();
        return null;
    }
}
