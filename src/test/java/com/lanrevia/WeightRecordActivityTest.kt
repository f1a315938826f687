/*
 * Drives WeightRecordActivity under Robolectric in both of its modes. startPlan shows the plan
 * fields and refuses an origin below the target or an empty field. A valid plan is saved and shown
 * again on the next open. startToday shows today's weight with plus and minus buttons that stop at
 * 0, and all three buttons ignore an empty field. Saving adds the day to a history that
 * WeightRepository keeps to five entries and computes the change from.
 */
package com.lanrevia

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.obraren.tool.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeightRecordActivityTest {
    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * open runs a start helper on the plain caller activity, then builds the page from the intent
     * it fired.
     */
    private fun open(start: () -> Unit): WeightRecordActivity {
        start()
        return Robolectric.buildActivity(WeightRecordActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Test fun planIsSavedWhenTheOriginIsNotBelowTheTarget() {
        var page = open { WeightRecordActivity.startPlan(caller) }
        val b = page.binding
        assertEquals("管理计划", b.tvTitle.text)
        assertTrue(b.planGroup.isShown && b.planLabel.isShown && b.etOrigin.isShown)
        assertFalse(b.todayGroup.isShown || b.btnPlus.isShown)
        b.etOrigin.setText("60")
        b.etTarget.setText("70")
        b.btnSave.performClick()
        assertEquals("初始体重需要大于目标体重", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        // a cleared field saves nothing and the page stays
        b.etOrigin.setText("")
        b.btnSave.performClick()
        assertFalse(page.isFinishing)
        b.etOrigin.setText("70")
        b.etTarget.setText("60")
        b.btnSave.performClick()
        assertTrue(page.isFinishing)

        // Reopening reads the plan back from storage, showing the saved origin and target.
        page = open { WeightRecordActivity.startPlan(caller) }
        assertEquals("70", page.binding.etOrigin.text.toString())
        assertEquals("60", page.binding.etTarget.text.toString())
    }

    @Test fun todaysWeightIsSetWithPlusAndMinusAndKeptWithFiveDaysOfHistory() {
        // Seeds six stored days weighing 61 through 66 under the key the repository reads.
        PrefsUtils.putString("sp_weight_day_list", JSON.toJSONString((1..6).map { WeightDay("00.0$it", 60 + it) }))
        var page = open { WeightRecordActivity.startToday(caller) }
        val b = page.binding
        assertEquals("记录体重", b.tvTitle.text)
        assertTrue(b.todayGroup.isShown && b.etToday.isShown && b.btnPlus.isShown)
        assertFalse(b.planGroup.isShown)
        // The field starts at 0 despite the history, and minus does not take it below 0.
        assertEquals("0", b.etToday.text.toString())
        b.btnMinus.performClick()
        assertEquals("0", b.etToday.text.toString())
        // a cleared field: plus, minus and save do nothing
        b.etToday.setText("")
        listOf(b.btnPlus, b.btnMinus, b.btnSave).forEach { it.performClick() }
        assertEquals("", b.etToday.text.toString())
        assertFalse(page.isFinishing)
        b.etToday.setText("70")
        b.btnPlus.performClick()
        b.btnPlus.performClick()
        b.btnMinus.performClick()
        // 70, plus 1, plus 1, minus 1 gives 71.
        assertEquals("71", b.etToday.text.toString())
        b.btnSave.performClick()
        assertTrue(page.isFinishing)

        page = open { WeightRecordActivity.startToday(caller) }
        assertEquals("71", page.binding.etToday.text.toString())
        val days = WeightRepository.getWeightDayList()
        // Six old days plus today exceed five, so the two oldest, 61 and 62, drop. The change of 5
        // matches the gap between 66 and 71.
        assertEquals(listOf(63, 64, 65, 66, 71), days.map { it.weight })
        assertEquals(5, WeightRepository.getWeightChange())
    }
}
