/*
 * Holds one boolean flag that stays false until setEnabled is called. isEnabled returns whatever
 * value was last set.
 */
package com.quavafen.stepaward.business.event;

import android.os.Build;

/**
 * 持有一个布尔标记位 {@link #enabled}。
 */
public class FlagHolder {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public boolean isEnabled() {
        boolean result = enabled;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
