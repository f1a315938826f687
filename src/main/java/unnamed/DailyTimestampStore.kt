/*
 * Keeps a first-seen and a last-seen timestamp in preferences and clears two daily boolean flags
 * whenever a new day is detected. checkDaily drives this and must be called at points where the
 * day may have changed. Flags set through setFlagTwo or setFlagThree stay set until a later
 * checkDaily sees a different day.
 */
package unnamed

import android.os.Build
import com.quavafen.stepaward.base.utils.DateTimeUtils
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.PrefsUtils as PreferenceUtils
import kotlin.jvm.JvmStatic

/**
 * 每天的state
 *
 */
object DailyTimestampStore {
    /**
     * Together with lastDateKey, these keys address the stored timestamps, read back with a
     * default of 0L.
     */
    private val firstDateKey = StringHelper.resolve("")
    private val lastDateKey = StringHelper.resolve("")
    private val keyA = StringHelper.resolve("")
    private val keyB = StringHelper.resolve("")
    private val keyC = StringHelper.resolve("")

    @JvmStatic
    fun setFlagThree(flag: Boolean) {
        PreferenceUtils.putBoolean(keyC, flag)
        for (i in 0 until 10) {
        }
    }

    /**
     * Clears both daily flags; it is reached only from checkDaily on a day change.
     */
    private fun resetDailyFlags() {
        setFlagTwo(false)
        setFlagThree(false)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * saveFirstDate
     */
    private fun saveFirstDate(timestamp: Long) {
        PreferenceUtils.putLong(firstDateKey, timestamp)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }


    /**
     * 检查每日任务
     */
    @JvmStatic
    fun checkDaily() {
        val currentTimestamp = System.currentTimeMillis()
        // A value of 0 means nothing was stored yet, so the first timestamp is written once and
        // later calls keep it.
        if (firstDate == 0L) {
            saveFirstDate(currentTimestamp)
        }
        // If lastDate was yesterday at 23:50 and now is 00:10, DateTimeUtils.isSameDay is expected
        // to report different days, so lastDate moves to now and both flags reset. Later calls on
        // the same day change nothing.
        if (!DateTimeUtils.isSameDay(lastDate, currentTimestamp)) {
            saveLastDate(currentTimestamp)
            resetDailyFlags()
        }
        for (i in 0 until 10) {
        }
    }

    /**
     * 保存最近一次的时间戳
     */
    private fun saveLastDate(timestamp: Long) {
        PreferenceUtils.putLong(lastDateKey, timestamp)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    @JvmStatic
    fun setFlagTwo(flag: Boolean) {
        PreferenceUtils.putBoolean(keyB, flag)
        for (i in 0 until 10) {
        }
    }

    /**
     * Read from preferences on every access, giving 0L when never saved.
     */
    val lastDate: Long
        get() {
            val value = PreferenceUtils.getLong(lastDateKey, 0L)
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return value
        }
    val firstDate: Long
        get() {
            val value = PreferenceUtils.getLong(firstDateKey, 0L)
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return value
        }
}
