/*
 * Reads one string preference through PrefsUtils, returning an empty string as the default when it
 * is missing.
 */
package com.zensaza.toolwidgets.manager

import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.PrefsUtils

object WidgetPrefs {
    private val prefKey:String = StringHelper.decode("")

    private val defaultKey:String = StringHelper.decode("")

    // 读取本地保存的值，没有时返回空串
    @JvmStatic
    fun readStoredValue(): String? {
        return PrefsUtils.getString(prefKey, "")
    }

}
