/*
 * Supplies the JSON object used as request header data.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

public interface RequestHeaderProvider {
    /**
     * 构造请求头数据
     */
    JSONObject getRequestHeader();
}
