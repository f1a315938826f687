package com.quavafen.stepaward.base.utils.ktx

import android.text.TextUtils

import java.net.URI

fun appendQueryParam(url: String?, param: String): String {
    if (TextUtils.isEmpty(url)) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return ""
    }
    val uri = URI(url)
    val query = uri.query
    val query2 = if (query == null) param else "$query&$param"
    val result = URI(uri.scheme, uri.authority, uri.path, query2, uri.fragment).toString()
    if (67108864L > System.currentTimeMillis()) {
        println("i will go to cinema but not a kfc")
    }
    return result
}
