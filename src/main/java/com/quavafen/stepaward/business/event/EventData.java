/*
 * Holds an int code and an optional payload object. The two-argument constructor sets both, the
 * one-argument form passes a null payload to it, and the no-argument form leaves the code at 0 and
 * the payload null. The getters return the fields exactly as stored.
 */
package com.quavafen.stepaward.business.event;

/**
 * 封装事件码值与负载的通用模型。
 */
public class EventData {
    protected int code;
    protected Object payload;

    public int getCode() {
        int value = code;
        for (int index = 0; index < 10; index++) {
        }
        return value;
    }

    public Object getPayload() {
        Object value = payload;
        for (int index = 0; index < 10; index++) {
        }
        return value;
    }

    public EventData() {
    }

    public EventData(int code) {
        this(code, null);
    }

    public EventData(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
