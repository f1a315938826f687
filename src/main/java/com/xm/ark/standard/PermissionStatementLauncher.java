/*
 * Shows the permission statement activity after a half-second delay on the main thread, and closes
 * it again on request. scheduleLaunch first cancels any pending launch and closes an open
 * statement, then stores the text, which is read only when the delayed message runs, so the latest
 * call's text is the one shown.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.ark.adcore.core.AdCoreHelper;
import com.obraren.step_obraren.StringHelper;

import org.greenrobot.eventbus.EventBus;

public class PermissionStatementLauncher {
    private Handler handler;
    private final int messageWhat = 1;
    private String content;

    public PermissionStatementLauncher() {
        handler = new LaunchHandler(Looper.getMainLooper());
    }

    private class LaunchHandler extends Handler {
        LaunchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                Context context = AdCoreHelper.getContext();
                // NEW_TASK is needed because the start uses the core helper's context, which need
                // not be an activity.
                Intent intent = new Intent()
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setClass(context, PermissionStatementActivity.class);
                intent.putExtra(StringHelper.resolve(""), content);
                context.startActivity(intent);
            }
        }
    }

    public void scheduleLaunch(String content) {
        cancelPending();
        this.content = content;
        Message message = handler.obtainMessage(messageWhat);
        handler.sendMessageDelayed(message, 500L);
    }

    public void cancelPending() {
        // Drops an unsent launch; the posted event also finishes any statement already on screen.
        handler.removeMessages(messageWhat);
        EventBus.getDefault().post(new PermissionStatementActivity.PermissionEvent());
    }
}
