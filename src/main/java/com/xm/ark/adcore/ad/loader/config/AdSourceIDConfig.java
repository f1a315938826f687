/*
 * Holds one ad platform's credentials and bidding mode as parsed by fastjson. It offers a list
 * form of the three credential values and a string form for display.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台的appID、appSecretKey 配置对象
 */
public class AdSourceIDConfig {

    // 客户端竞价
    public static final int BIDDING_MODE_C2S = 2;
    // 服务端竞价
    public static final int BIDDING_MODE_S2S = 1;

    @JSONField(name = "platform")
    public String platform;

    @JSONField(name = "appId")
    public String appId;
    @JSONField(name = "appSecretKey")
    public String appSecret;
    @JSONField(name = "appKey")
    public String appKey;
    /**
     * Stays BIDDING_MODE_C2S when the JSON has no bidType key, since fastjson leaves the field
     * initializer in place.
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    /**
     * 包含 appId&appKey&appSecretKey
     */
    public List<String> toList() {
        // The order is appId, appKey, appSecret, and null values are kept as entries, so the list
        // always has three elements.
        List<String> list = new ArrayList<>();
        list.add(appId);
        list.add(appKey);
        list.add(appSecret);
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        return StringHelper.resolve("")
                + platform + "'" + StringHelper.resolve("")
                + appId + "'" + StringHelper.resolve("")
                + appKey + "'" + StringHelper.resolve("")
                + appSecret + "'" + StringHelper.resolve("") + bidType + "}";
    }
}
