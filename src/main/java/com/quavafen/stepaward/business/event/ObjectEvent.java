/*
 * Event built from a code, with or without a payload. The one-argument form leaves the payload
 * null.
 */
package com.quavafen.stepaward.business.event;

/**
 * 可携带负载对象的事件。
 */
public class ObjectEvent extends EventData {
    public ObjectEvent(int code) {
        super(code);
    }

    public ObjectEvent(int code, Object payload) {
        super(code, payload);
    }

}
