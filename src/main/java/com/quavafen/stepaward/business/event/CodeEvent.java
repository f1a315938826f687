/*
 * Event holding one public, mutable int code, separate from the EventData hierarchy.
 */
package com.quavafen.stepaward.business.event;

public class CodeEvent {
    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
