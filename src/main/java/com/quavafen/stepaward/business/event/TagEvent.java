/*
 * Event holding a private int tag, set once by its constructor.
 */
package com.quavafen.stepaward.business.event;

public class TagEvent {
    private int tag;

    public TagEvent(int tag) {
        this.tag = tag;
    }
}
