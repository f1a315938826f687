package com.xm.ark.support.functions;

import android.content.Context;
import android.util.Log;

import com.xm.ark.support.functions.setting.SettingBean;

/**
 * 替身（STAND-IN）：广告 SDK 自身页面（用户协议、隐私政策、设置）的入口，这些页面不在本构建中：
 * 每个入口只以 "FunctionEntrance" 标签记录被请求的页面，不打开任何界面。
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
