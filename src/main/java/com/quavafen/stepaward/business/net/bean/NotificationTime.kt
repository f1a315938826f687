/*
 * Holds one sub-task push setting: the time of day to push and how many pushes remain. Both are
 * plain Ints that start at 0.
 */
package com.quavafen.stepaward.business.net.bean

import android.os.Build

/**
 * 子任务推送实体
 */
class NotificationTime {

    /**
     * ，当前时间距离0点的毫秒时间戳
     */
    
    var timestamp = 0
        get() {
            // A day has 86,400,000 ms, well below the Int maximum of 2,147,483,647, so an Int can
            // hold any offset from midnight.
            val timestamp = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return timestamp
        }
        set(value) {
            // There is no range check, so negative values or offsets past one day are stored as
            // given.
            field = value
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }

    /**
     * 剩余推送次数
     */
    var dayTimes = 0
        get() {
            val dayTimes = field
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return dayTimes
        }
        set(value) {
            // Any Int, including a negative one, is stored unchanged.
            field = value
            for (i in 0..9) {
            }
        }
}
