package com.renrilin.stepaward.base.utils

import com.blankj.utilcode.util.RomUtils

/**
 * The ROMs whose launchers the widgets report apart: vivo and Xiaomi.
 */
object Rom {
    @JvmStatic
    fun isTargetRom(): Boolean = RomUtils.isVivo() || RomUtils.isXiaomi()
}
