/*
 * Event built from an int code alone, so its constructor leaves the payload null.
 */
package com.quavafen.stepaward.business.event;

/**
 * 以 int 码值构造的事件。
 */
public class IntEvent extends EventData {
    public IntEvent(int code) {
        super(code);
    }
}
