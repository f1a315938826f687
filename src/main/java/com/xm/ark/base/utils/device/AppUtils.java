/*
 * Forwards app launch and APK install requests to utilcode's AppUtils, by package name and by
 * file.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;

import java.io.File;

public final class AppUtils {

    public static void launchApp(Context context, String packageName) {
        com.blankj.utilcode.util.AppUtils.launchApp(packageName);
    }

    public static void gotoInstall(Context context, File file) {
        com.blankj.utilcode.util.AppUtils.installApp(file);
    }
}
