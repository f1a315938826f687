/*
 * Returns the application context that utilcode's Utils holds, the same one AdCoreHelper uses.
 */
package com.xm.ark.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** SDK 所持有的 Application */
public class BaseApplicationProxy {

    public static Context getContext() {
        return Utils.getApp();
    }
}
