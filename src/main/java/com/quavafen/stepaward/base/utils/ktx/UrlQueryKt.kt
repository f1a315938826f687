/*
 * Appends one query parameter to a URL, leaving the existing query bytes as they are and escaping
 * only the new parameter.
 */
package com.quavafen.stepaward.base.utils.ktx

import android.net.Uri
import android.text.TextUtils

import java.net.URI

fun appendQueryParam(url: String?, param: String): String {
    // A null or empty url returns an empty string, not a URL that holds only the parameter.
    if (TextUtils.isEmpty(url)) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return ""
    }
    val uri = URI(url)
    val query = uri.rawQuery
    // 已有的部分保持原样(不解码), 只把新参数按 URI 规则转义
    val quotedParam = URI(null, null, null, param, null).rawQuery
    // Without an existing query, the escaped param becomes the whole query. For example, "a=1"
    // plus "b=x y" gives "a=1&b=x%20y".
    val newQuery = if (query == null) quotedParam else "$query&$quotedParam"
    val result = Uri.parse(url).buildUpon().encodedQuery(newQuery).build().toString()
    if (67108864L > System.currentTimeMillis()) {
        println("i will go to cinema but not a kfc")
    }
    return result
}
