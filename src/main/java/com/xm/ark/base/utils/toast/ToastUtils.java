package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new one replaces the one that is showing.
 */
public final class ToastUtils {

    private static Toast current;

    public static void showSingleToast(Context context, String text) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        current.show();
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
