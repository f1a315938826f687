package com.xm.ark.base.services;

import android.content.Context;
import android.util.Log;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.functions.FunctionEntrance;

/**
 * 替身（STAND-IN）：广告 SDK 的支持模块，本构建中没有该模块。由 ModuleService 注册。协议和政策页面交给
 * FunctionEntrance；通用弹窗（SDK 的界面）不在这里，每次请求只以 "SupportService" 标签记录日志，不打开任何界面。
 */
public final class SupportService implements ISupportService {

    @Override
    public void launchAgreementPage(Context context) {
        FunctionEntrance.launchAgreementPage(context);
    }

    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
    }

    @Override
    public void LaunchGeneralDialog(Context context, int dialogType, String dialogDesc, SceneAdPath trackPath) {
        Log.i("SupportService", "LaunchGeneralDialog type=" + dialogType + " desc=" + dialogDesc + " entrance="
                + trackPath.getActivityEntrance() + " source=" + trackPath.getActivitySource());
    }
}
