package com.obraren.tool.network;

import com.obraren.tool.utils.PrefsUtils;

/**
 * 拼接接口地址: 服务器地址是一项设置 (PrefsUtils 的 {@link #KEY_BASE_URL}, 以 "/" 结尾), 后接接口路径
 */
public class UrlHelper {

    public static final String KEY_BASE_URL = "network_base_url";

    public static String buildUrl(String path) {
        return PrefsUtils.getString(KEY_BASE_URL, "") + path;
    }
}
