/*
 * Sends analytics events by handing each event name and its JSON params to SdkPrefs.track.
 * postAsync runs this on a CommonCachedExecutors thread so the caller returns at once, while send
 * runs it on the calling thread.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

import unnamed.SdkPrefs;

public class StatisticsController extends BaseNetController {

    protected StatisticsController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringHelper.resolve("");
    }

    /**
     * The lambda captures the same params object, so changes the caller makes after this call can
     * reach the send.
     */
    public void postAsync(String eventName, JSONObject params) {
        CommonCachedExecutors.runInThread(() -> doSend(eventName, params));
    }

    private void doSend(String eventName, JSONObject params) {
        send(eventName, params);
    }

    public void send(String eventName, JSONObject params) {
        SdkPrefs.getInstance(mContext)
                .track(eventName, params);
    }
}
