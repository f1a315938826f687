package com.image.scanner.util

import com.obraren.tool.utils.PrefsUtils

/**
 * The scanner's preferences, kept in the app's one store.
 */
object SpHelper {
    fun putInt(key: String?, value: Int) = PrefsUtils.putInt(key, value)

    fun getInt(key: String?, default: Int): Int = PrefsUtils.getInt(key, default)

    fun getLong(key: String?, default: Long): Long = PrefsUtils.getLong(key, default)
}
