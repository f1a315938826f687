/*
 * Broadcast receiver that reacts to one matching intent action by posting a SystemActionEvent
 * through the shared EventDispatcher and then reporting a statistics event. Every broadcast is
 * passed to PushAutoTrackHelper first.
 */
package com.renrilin.stepaward.business.systemaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.EventDispatcher;
import unnamed.StatisticsHelper;
import unnamed.StringDecryptor;
import unnamed.SystemActionEvent;

public class SystemActionReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before any filtering, so unmatched intents are handed to the tracker too.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A null intent or action skips matching, which keeps getAction().equals from throwing.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(StringDecryptor.decrypt(""))) {
                // Subscribers get the event before the statistics report is sent.
                EventDispatcher.getInstance().post(new SystemActionEvent());

                StatisticsHelper.report(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                );
            }
            for (int i = 0;
                 i < 10;
                 i++) {

            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
