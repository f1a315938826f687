package com.quavafen.stepaward.module.lanrevia

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeightRecordActivityTest {
    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun open(start: () -> Unit): WeightRecordActivity {
        start()
        return Robolectric.buildActivity(WeightRecordActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /** Modes, extra key and pref keys are all the hidden "": the record form opens as the goal form, and both weights share one key. */
    @Test fun recordModeOpensTheGoalFormWhoseTwoWeightsShareOneKey() {
        var page = open { WeightRecordActivity.startRecordMode(caller) }
        val b = page.mBinding
        assertEquals(View.VISIBLE, b.layoutGoal.visibility)
        assertEquals(View.GONE, b.layoutRecordInput.visibility)
        // the record form's +/- row is its own, beside its input (not in com.lanrevia's today group), and hidden here
        assertSame(b.layoutRecordInput.parent, b.layoutRecordButtons.parent)
        assertSame(b.layoutRecordButtons, b.btnPlus.parent)
        assertFalse(b.btnPlus.isShown)
        assertEquals("", b.tvTitle.text.toString())
        // a cleared field saves nothing and the page stays
        b.etTargetWeight.setText("")
        b.btnSave.performClick()
        assertFalse(page.isFinishing)
        b.etCurrentWeight.setText("70")
        b.etTargetWeight.setText("60")
        b.btnSave.performClick()
        assertTrue(page.isFinishing)

        page = open { WeightRecordActivity.startGoalMode(caller) }
        assertEquals("60", page.mBinding.etCurrentWeight.text.toString())
        assertEquals("60", page.mBinding.etTargetWeight.text.toString())
    }
}
