/*
 * Keeps weight data in preferences through PrefsUtils: three standalone ints (current, target,
 * last) and a JSON list of WeightDay entries, one per formatted date. saveWeight is the only path
 * into the list. It goes through saveDayRecord, which loads the list, replaces or appends today's
 * entry, and writes the whole list back. loadRecords reads the list for both saveDayRecord and
 * getWeightChange, and turns missing or unparsable data into an empty list.
 */
package com.quavafen.stepaward.module.lanrevia

import android.os.Build
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.lanrevia.WeightDay
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.PrefsUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 体重 Model
 */
object WeightRepository {

    private val currentWeightKey: String = StringHelper.decode("")
    private val targetWeightKey: String = StringHelper.decode("")
    private val lastWeightKey: String = StringHelper.decode("")
    private val recordsKey: String = StringHelper.decode("")

    /**
     * 保存每天体重
     */
    private fun saveDayRecord(weight: Int) {
        // 今天的日期
        val dateStr = SimpleDateFormat(StringHelper.decode(""), Locale.getDefault()).format(Date())
        // Matching below compares the whole formatted date string, so saves with the same
        // formatted date share one entry.
        val weightDay = WeightDay(dateStr, weight)
        val weightDays = loadRecords()
        // 先找到今天是那个 index
        val todayIndex = weightDays.indexOfFirst {
            dateStr == it.date
        }
        // 存在
        if (todayIndex > -1) {
            // Overwrites the same-day entry in place; saving 70 then 68 on one date leaves only
            // 68, at its original position.
            weightDays[todayIndex] = weightDay
        } else {
            // 不存在，添加
            weightDays.add(weightDay)
        }
        // 结果未被使用
        StringHelper.decode("")
        StringHelper.decode("") + weightDays
        // The whole list replaces the stored string. It grows by one entry per new date, and
        // nothing here removes entries.
        val result = JSON.toJSONString(weightDays)
        PrefsUtils.putString(recordsKey, result)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun saveWeight(weight: Int) {
        saveDayRecord(weight)
        // The last weight is stored apart from the list, so getLastWeight reads a plain int that
        // defaults to 0.
        PrefsUtils.putInt(lastWeightKey, weight)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun setCurrentWeight(value: Int) {
        PrefsUtils.putInt(currentWeightKey, value)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun getLastWeight(): Int {
        val value = PrefsUtils.getInt(lastWeightKey, 0)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return value
    }

    fun setTargetWeight(value: Int) {
        PrefsUtils.putInt(targetWeightKey, value)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun getTargetWeight(): Int {
        val value = PrefsUtils.getInt(targetWeightKey, 0)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return value
    }

    fun getCurrentWeight(): Int {
        val value = PrefsUtils.getInt(currentWeightKey, 0)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return value
    }

    /**
     * 最新和上一次体重比较
     */
    fun getWeightChange(): Int {
        // Returns the last entry minus the previous one in stored order, which is the order in
        // which dates first appeared. For example, entries 70 then 68 give -2, and fewer than two
        // entries give 0.
        val array = loadRecords()
        if (array.isEmpty()) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return 0;
        } else {
            if (array.size == 1) {
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return 0
            } else {
                val last = array[array.size - 1]
                val previous = array[array.size - 2]
                val change = last.weight - previous.weight
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
                return change
            }
        }
    }

    /**
     * 获取体重记录
     */
    fun loadRecords(): ArrayList<WeightDay> {
        val resultJson = PrefsUtils.getString(recordsKey,  "")
        val result = ArrayList<WeightDay>()
        // 结果未被使用
        StringHelper.decode("")
        StringHelper.decode("") + resultJson
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                // Any exception from parsing or copying is caught and leaves the result empty, so
                // callers get an empty list instead.
                val list = JSON.parseArray(resultJson, WeightDay::class.java)
                // Copied into a fresh mutable ArrayList so that saveDayRecord can replace and
                // append entries.
                result.addAll(ArrayList(list))
            } catch (e: Exception) {
                // 解析失败时返回空列表
            }
        }
        for (i in 0 until 10) {
        }
        return result
    }
}
