/*
 * Keeps two per-module timestamp maps, one for the exit tip and one for the automatic reward
 * dialog, as JSON strings in private SharedPreferences. Each map is parsed on first use and then
 * cached in memory. Reads return 0 for unknown modules, and each record call stamps the current
 * time and writes the whole map back. needShowPlayEndDialog uses the auto-show map to allow that
 * dialog once per calendar day for a module with no usable awards.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

/**
 * 控制器 <br>
 */

public class ExtraRewardController {

    private final Context appContext;
    private final SharedPreferences prefs;
    private JSONObject autoShowTimes = null;
    private JSONObject exitTipTimes = null;

    /**
     * Single instance per process, created in getIns with double-checked locking; volatile lets
     * other threads see the instance only once it is fully constructed.
     */
    private static volatile ExtraRewardController instance;

    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(context);
                }
            }
        }
        return instance;
    }

    private ExtraRewardController(Context context) {
        // Keeps the application context, so the singleton does not hold on to the Activity that
        // first called getIns.
        this.appContext = context.getApplicationContext();
        this.prefs = context.getSharedPreferences(StringHelper.resolve(""), Context.MODE_PRIVATE);
    }

    private void loadExitTipTimes() {
        if (exitTipTimes == null) {
            String json = prefs.getString(StringHelper.resolve(""), StringHelper.resolve(""));
            try {
                // A stored string that fails to parse falls back to an empty map, so every lookup
                // then returns 0 rather than throwing.
                exitTipTimes = new JSONObject(json);
            } catch (Exception e) {
                exitTipTimes = new JSONObject();
            }
        }
    }

    private void loadAutoShowTimes() {
        if (autoShowTimes == null) {
            String json = prefs.getString(StringHelper.resolve(""), StringHelper.resolve(""));
            try {
                autoShowTimes = new JSONObject(json);
            } catch (Exception e) {
                autoShowTimes = new JSONObject();
            }
        }
    }

    /**
     * 上一次展示退出提示时间
     */
    public long getLastShowExitPopTime(String moduleName) {
        loadExitTipTimes();
        return exitTipTimes.optLong(moduleName, 0);
    }

    public long lastAutoShowRewardDialog(String moduleName) {
        loadAutoShowTimes();
        return autoShowTimes.optLong(moduleName, 0);
    }

    /**
     * 是否需要展示播放结束展示
     */
    public boolean needShowPlayEndDialog(AdModuleExcitationBean moduleExcitationBean) {
        if (moduleExcitationBean != null) {
            String moduleName = moduleExcitationBean.getModuleName();
            // Only a non-empty module name with zero or fewer usable awards qualifies; a
            // never-recorded module reads 0, which is not today, so the method returns true.
            if (moduleExcitationBean.getUsableAwardCount() <= 0 && !TextUtils.isEmpty(moduleName)) {
                long time = lastAutoShowRewardDialog(moduleName);
                if (!DateUtils.isToday(time)) {
                    return true;
                }
            }
        }
        return false;
    }


    public void recordExitTipTime(String moduleName) {
        loadExitTipTimes();
        try {
            exitTipTimes.put(moduleName, System.currentTimeMillis());
            prefs.edit().putString(StringHelper.resolve(""), exitTipTimes.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordLastAutoShowRewardDialogTime(String moduleName) {
        loadAutoShowTimes();
        try {
            autoShowTimes.put(moduleName, System.currentTimeMillis());
            prefs.edit().putString(StringHelper.resolve(""), autoShowTimes.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
