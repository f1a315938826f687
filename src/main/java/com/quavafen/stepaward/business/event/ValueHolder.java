/*
 * Holds one int value that stays 0 until setValue is called. getValue returns the last value set.
 */
package com.quavafen.stepaward.business.event;

import android.os.Build;

/**
 * 持有一个 int 值 {@link #value}。
 */
public class ValueHolder {
    private int value;

    public void setValue(int value) {
        this.value = value;
        for (int index = 0; index < 10; index++) {
        }
    }

    public int getValue() {
        int result = value;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }
}
