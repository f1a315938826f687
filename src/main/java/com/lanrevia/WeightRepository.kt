/*
 * Keeps weight data in preferences: today's, origin and target weights as single ints, plus a JSON
 * list of daily records keyed by month and day. Saving today's weight also updates that day's
 * record, and getWeightChange reads those records to compare the last two days.
 */
package com.lanrevia

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.obraren.tool.utils.PrefsUtils as SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *@package com.lanrevia
 *@description 体重的本地存储
 */
object WeightRepository {

    /**
     * 最新一天的体重数据
     */
    fun saveTodayWeight(weight: Int) {
        // 也需要在记录列表保存今天的数据, 覆盖
        saveWeightDay(weight)
        SPUtils.putInt(KEY_TODAY_WEIGHT, weight)
    }

    fun saveOriginWeight(weight: Int) {
        SPUtils.putInt(KEY_ORIGIN_WEIGHT, weight)
    }

    fun getTodayWeight(): Int {
        return SPUtils.getInt(KEY_TODAY_WEIGHT, 0)
    }

    fun saveTargetWeight(weight: Int) {
        SPUtils.putInt(KEY_TARGET_WEIGHT, weight)
    }

    fun getTargetWeight(): Int {
        return SPUtils.getInt(KEY_TARGET_WEIGHT, 0)
    }

    fun getOriginWeight(): Int {
        return SPUtils.getInt(KEY_ORIGIN_WEIGHT, 0)
    }

    /**
     * Difference of the two latest records, for example 70 then 68 gives -2; with fewer than two
     * records it is 0.
     */
    fun getWeightChange(): Int {
        val list = getWeightDayList()
        if (list.isEmpty()) {
            return 0
        } else if (list.size == 1) {
            return 0
        }
        return list[list.size - 1].weight - list[list.size - 2].weight
    }

    private fun saveWeightDay(weight: Int) {
        // The key has no year, so the same calendar day in another year replaces the older record
        // if that record is still in the list.
        val formatInner = SimpleDateFormat("MM.dd", Locale.getDefault())
        val today = formatInner.format(Date())
        val newWeightDay = WeightDay(today, weight)
        val list = getWeightDayList()
        val index = list.indexOfFirst { today == it.date }
        if (index > -1) {
            list[index] = newWeightDay
        } else {
            list.add(newWeightDay)
        }
        // The list read back is capped at five, so after an append up to six records are stored;
        // readers always get the latest five.
        SPUtils.putString(KEY_WEIGHT_DAY_LIST, JSON.toJSONString(list))
    }

    fun getWeightDayList(): ArrayList<WeightDay> {
        val arrayList = ArrayList<WeightDay>()
        val content = SPUtils.getString(KEY_WEIGHT_DAY_LIST, "")
        if (!TextUtils.isEmpty(content)) {
            try {
                val parseArray = JSON.parseArray(content, WeightDay::class.java)
                arrayList.addAll(ArrayList<WeightDay>(parseArray))
            } catch (e: Exception) {

            }
        }
        // 只保留最近 5 天的记录
        if (arrayList.size > 5) {
            return ArrayList<WeightDay>(arrayList.subList(arrayList.size - 5, arrayList.size))
        }
        return arrayList
    }

    private const val KEY_TODAY_WEIGHT = "sp_today_weight"
    private const val KEY_TARGET_WEIGHT = "sp_target_weight"
    private const val KEY_ORIGIN_WEIGHT = "sp_origin_weight"
    private const val KEY_WEIGHT_DAY_LIST = "sp_weight_day_list"

}
