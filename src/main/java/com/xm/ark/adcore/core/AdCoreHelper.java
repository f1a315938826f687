/*
 * Gives the SDK static access to the application context, the channel name and settings held in
 * app resources; each getter reads its value anew on every call, with nothing cached.
 */
package com.xm.ark.adcore.core;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.xm.ark.R;

/**
 * SDK 的入口：应用上下文、渠道与开关。开关是 res/values/xm_ark_settings.xml 中的设置。
 */
public final class AdCoreHelper {

    private static final AdCoreHelper INSTANCE = new AdCoreHelper();

    public static AdCoreHelper getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    /**
     * 应用的渠道（ChannelUtils 读出的）。
     */
    public static String getChannel(Context context) {
        return ChannelUtils.getChannelName(context);
    }

    public static boolean isStandardCheckEnabled() {
        // Reads the boolean through the application context, so the value comes from the resources
        // built into the installed app.
        return getContext().getResources().getBoolean(R.bool.xm_ark_standard_check_enabled);
    }

    public String getPrivacyCategory() {
        return getContext().getString(R.string.xm_ark_privacy_category);
    }
}
