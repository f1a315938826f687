/*
 * Persists scan-flow values through SpHelper: an int recording arrival at the scan result page and
 * a long read as the app-open time. Each accessor gets an SpTable from getSpTable, and its methods
 * pass the key and default straight to SpHelper.
 */
package com.image.scanner.common

import com.image.scanner.util.SpHelper

object ScanConfig {

    private const val SP_TABLE_CONFIG = "sp_table_config"

    //到达扫描结果页
    private const val KEY_ARRIVE_SCAN_RESULT_PAGE = "KEY_ARRIVE_SCAN_RESULT_PAGE"
    @JvmStatic
    fun setArriveScanResultPage(arrive: Int) {
        getSpTable().putInt(KEY_ARRIVE_SCAN_RESULT_PAGE, arrive)
    }

    @JvmStatic
    fun getArriveScanResultPage(): Int {
        // Returns 0 when the flag has never been stored.
        return getSpTable().getInt(KEY_ARRIVE_SCAN_RESULT_PAGE, 0)
    }

    //打开应用的时间
    private const val KEY_OPEN_APP_TIME = "KEY_OPEN_APP_TIME"
    @JvmStatic
    fun getOpenAppTime(): Long {
        // Returns 0L when no open time has been stored.
        return getSpTable().getLong(KEY_OPEN_APP_TIME, 0L)
    }

    private fun getSpTable(): SpTable {
        return SpTable.create(SP_TABLE_CONFIG)
    }

    private class SpTable(name: String) {

        fun putInt(key: String?, value: Int) {
            SpHelper.putInt(key, value)
        }

        fun getLong(key: String?, default: Long): Long {
            return SpHelper.getLong(key, default)
        }

        fun getInt(key: String?, default: Int): Int {
            return SpHelper.getInt(key, default)
        }

        companion object {
            fun create(name: String): SpTable {
                return SpTable(name)
            }
        }
    }
}
