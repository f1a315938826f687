/*
 * Describes one tile of the debug tool: title and colour are public and mutable, while the action
 * and item list are fixed at construction. Each instance takes a unique, increasing debugModelTag
 * from a shared counter.
 */
package com.xm.ark.debugtools.model;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 方块：首页上的一格。点击时执行 runnable，没有 runnable 时打开二级页面展示 debugModelItems。
 */
public class DebugModel {

    private static final AtomicLong TAGS = new AtomicLong();

    public String showTitle;
    public int color;
    /**
     * incrementAndGet is atomic and starts from 1, so tiles built on different threads still get
     * distinct tags.
     */
    private final long debugModelTag = TAGS.incrementAndGet();
    private final Runnable runnable;
    private final List<DebugModelItem> debugModelItems;

    public DebugModel(String showTitle, int color, Runnable runnable, List<DebugModelItem> debugModelItems) {
        this.showTitle = showTitle;
        this.color = color;
        this.runnable = runnable;
        this.debugModelItems = debugModelItems;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public List<DebugModelItem> getDebugModelItems() {
        return debugModelItems;
    }
}
