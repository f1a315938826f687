/*
 * Base of the debug page items: holds the title, and getItemType tells views which of the five
 * kinds an item is.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 二级页面中的一项
 */
public abstract class DebugModelItem {

    public enum ItemType {
        COPY, CHANGE, SWITCH, BUTTON, EDIT
    }

    public final String title;

    protected DebugModelItem(String title) {
        this.title = title;
    }

    public abstract ItemType getItemType();
}
