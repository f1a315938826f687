package com.quavafen.stepaward.module.lauch;

import unnamed.ErrorCallback;

public final class LaunchFinishCallback implements ErrorCallback {
    public static final LaunchFinishCallback INSTANCE = new LaunchFinishCallback();

    private LaunchFinishCallback() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.cleanupDialog();
        return null;
    }
}
