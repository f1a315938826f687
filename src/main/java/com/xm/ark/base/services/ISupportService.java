/*
 * Contract for opening the agreement page, the policy page and a general dialog, looked up through
 * ModuleService by this interface.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;

public interface ISupportService {

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    void LaunchGeneralDialog(Context context, int dialogType, String dialogDesc, SceneAdPath trackPath);
}
