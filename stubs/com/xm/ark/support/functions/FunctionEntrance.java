package com.xm.ark.support.functions;

import android.content.Context;
import android.util.Log;

import com.xm.ark.support.functions.setting.SettingBean;

/**
 * STAND-IN for the ad SDK's entry to its own pages (user agreement, privacy policy, settings), which are not in this
 * build: each entry logs that it was asked for its page, under the tag "FunctionEntrance", and opens nothing.
 */
public final class FunctionEntrance {

    private static final String TAG = "FunctionEntrance";

    public static void launchAgreementPage(Context context) {
        Log.i(TAG, "launchAgreementPage: the SDK's user-agreement page is not in this build");
    }

    public static void launchPolicyPage(Context context) {
        Log.i(TAG, "launchPolicyPage: the SDK's privacy-policy page is not in this build");
    }

    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        Log.i(TAG, "launchSettingActivity: the SDK's settings page is not in this build");
    }
}
