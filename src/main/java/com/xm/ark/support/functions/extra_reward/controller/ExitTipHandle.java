/*
 * Shows a reward exit dialog at most once per calendar day per module, only when the bean's exit
 * popup switch is 1 and usable awards remain; it returns true when the dialog was shown, so the
 * caller can hold back the exit.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.app.Activity;
import android.text.format.DateUtils;

import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.base.beans.AdModuleExcitationBean;

public class ExitTipHandle {

    public static boolean Intercept(Activity activity, AdModuleExcitationBean moduleExcitationBean) {

        if (moduleExcitationBean != null && moduleExcitationBean.getExitPopupSwitch() == 1 && moduleExcitationBean.getUsableAwardCount() > 0) {
            String moduleName = moduleExcitationBean.getModuleName();
            long lastExitPopupTime = ExtraRewardController.getIns(activity).getLastShowExitPopTime(moduleName);
            // A module that has never shown the dialog reads 0, which is not today, so its first
            // exit shows it; the time is recorded right after so later exits that day return
            // false.
            if (!DateUtils.isToday(lastExitPopupTime)) {
                // 今日未弹出过
                new DayRewardExitTipDialog(activity).o00oo0o(moduleExcitationBean);
                ExtraRewardController.getIns(activity).recordExitTipTime(moduleName);
                return true;
            }
        }
        return false;
    }
}
