/*
 * Holds a singleton list of three checklist items, each marked done by the id of its parent item,
 * and renders them as a text report. check takes an activity: the first call records a start time,
 * and a call more than 20 seconds later reads a stored flag. If the flag is unset, it shows the
 * report dialog when any item is still pending, then stores the flag, so the report appears at
 * most once while that stored flag persists.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.os.SystemClock;

import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class StandardCheckManager {
    private static volatile StandardCheckManager instance;

    private class CheckItem {
        private String title;
        private String hint;
        private int id;
        private int parentId;
        private boolean done;

        public CheckItem(int id, int parentId, String title, String hint, boolean done) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.hint = hint;
            this.done = done;
        }

        public void markDone() {
            done = true;
        }

        @Override
        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(id);
            stringBuffer.append(StringHelper.resolve(""));
            stringBuffer.append(title);
            stringBuffer.append(StringHelper.resolve(""));
            // The status text depends on done, and the hint line follows only for unfinished
            // items.
            stringBuffer.append(StringHelper.resolve(done ? "" : ""));
            if (!done) {
                stringBuffer.append("\n ");
                stringBuffer.append(hint);
            }
            return stringBuffer.toString();
        }
    }

    private boolean shown;
    private List<CheckItem> items;

    private StandardCheckManager() {
        shown = false;
        items = new ArrayList<>();
        items.add(new CheckItem(1, 0, StringHelper.resolve(""), StringHelper.resolve(""), false));
        items.add(new CheckItem(2, 1, StringHelper.resolve(""), StringHelper.resolve(""), false));
        items.add(new CheckItem(3, 2, StringHelper.resolve(""), StringHelper.resolve(""), false));
    }

    /**
     * Marks only the first item whose parentId equals the argument, e.g. markDone(1) marks item 2;
     * a value matching no item changes nothing.
     */
    public static void markDone(int parentId) {
        // getInstance is called for its side effect of creating the instance before the static
        // field is read.
        StandardCheckManager.getInstance();
        for (CheckItem item : instance.items) {
            if (item.parentId == parentId) {
                item.markDone();
                break;
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static StandardCheckManager getInstance() {
        if (instance == null) {
            synchronized (StandardCheckManager.class) {
                if (instance == null) {
                    instance = new StandardCheckManager();
                }
            }
        }
        return instance;
    }

    public static String describeItems() {
        StandardCheckManager.getInstance();
        int i = 0;
        StringBuffer stringBuffer = new StringBuffer();
        for (CheckItem item : instance.items) {
            // A newline goes only between entries, so the report has no trailing line break.
            if (i != 0) {
                stringBuffer.append("\n");
            }
            ++i;
            stringBuffer.append(item.toString());
        }
        return stringBuffer.toString();
    }

    private long firstSeenTime = -1;

    public static void check(Activity activity) {
        if (!AdCoreHelper.isStandardCheckEnabled()) {
            return;
        }
        StandardCheckManager.getInstance();
        if (instance.shown) {
            return;
        }

        // A non-positive time means no call has been seen yet, so the first call only starts the
        // 20 second wait; calls within that wait do nothing.
        if (instance.firstSeenTime <= 0L) {
            instance.firstSeenTime = SystemClock.elapsedRealtime();
        } else if (SystemClock.elapsedRealtime() - instance.firstSeenTime > 20 * 1000L) {
            SharePrefenceUtils sp = new SharePrefenceUtils(activity.getApplicationContext(), StringHelper.resolve(""));
            instance.shown = sp.getBoolean(StringHelper.resolve(""));
            // shown is set before the dialog, so later calls return early even when every item was
            // done and no dialog appeared.
            if (!instance.shown) {
                instance.shown = true;
                if (!instance.allDone()) {
                    new CheckStandardDialog(activity).showWithText(StandardCheckManager.describeItems());
                }
                sp.putBoolean(StringHelper.resolve(""), true);
            }
        }
    }

    public boolean allDone() {
        for (CheckItem item : instance.items) {
            if (!item.done) {
                return false;
            }
        }

        return true;
    }
}
