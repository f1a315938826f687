/*
 * Encodes a map of string parameters into a single string.
 */
package com.xm.ark.adcore.core;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ParamsEncoder {
    /**
     * 将参数表编码为字符串
     */
    String encode(@NonNull Map<String, String> params);
}
