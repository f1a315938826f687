/*
 * Holds a text message and a JSONObject, each replaced by its setter. setData keeps the reference
 * it is given, so later changes to that JSONObject are seen through this object.
 */
package com.quavafen.stepaward.business.event;

import android.os.Build;

import org.json.JSONObject;

/**
 * 用于承载文本与 JSON 数据。
 */
public class EventPayload {
    private String message;
    private JSONObject data;

    public void setMessage(String message) {
        this.message = message;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setData(JSONObject data) {
        this.data = data;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
