package com.xm.ark.base.utils.sp;

import android.content.Context;

import com.obraren.tool.utils.PrefsUtils;

/**
 * SDK 的偏好存储：读写都经过应用唯一的存储 PrefsUtils
 */
public class SharePrefenceUtils {

    public SharePrefenceUtils(Context context, String name) {
    }

    public long getLong(String key) {
        return PrefsUtils.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        PrefsUtils.putLong(key, value);
    }

    public boolean getBoolean(String key) {
        return PrefsUtils.getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        PrefsUtils.putBoolean(key, value);
    }
}
