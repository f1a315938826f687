package com.xm.ark.base.services;

import android.content.Context;
import android.util.Log;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.functions.FunctionEntrance;

/**
 * STAND-IN for the ad SDK's support module, which is not in this build. ModuleService registers it. Its pages go to
 * FunctionEntrance; the general dialog (an SDK screen) is not here, so each request is logged under the tag
 * "SupportService" and nothing opens.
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
