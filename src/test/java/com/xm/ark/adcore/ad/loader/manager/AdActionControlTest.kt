/*
 * Runs three of AdActionControl's checks in one sequence on its shared singleton, so state set in
 * one step is still there for the next.
 */
package com.xm.ark.adcore.ad.loader.manager

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdActionControlTest {
    @Test fun flagsRepeatedCreativesRepeatedClicksAndWatchedPages() {
        val control = AdActionControl.getInstance()
        val saved = listOf("r1", "r1", "r2").map { control.saveResuourceId("pos", it) }
        // The same resource id saved twice for one position answers true only on its second save;
        // a new id answers false.
        assertEquals(listOf(false, true, false), saved)

        control.updateClickXY(5f, 6f)
        assertFalse(control.isClickSame())
        control.updateClickXY(5f, 6f)
        assertTrue(control.isClickSame())

        val page = Robolectric.buildActivity(Activity::class.java).get()
        control.startMonitor("req", arrayListOf("Activity"))
        control.onActivityCreated(page, null)
        // stopMonitor answers true once, after a watched page was created while the request was
        // monitored, and false on a second call for the same request.
        assertTrue(control.stopMonitor("req"))
        assertFalse(control.stopMonitor("req"))
        control.onActivityDestroyed(page)
        // After the page is destroyed the same click position no longer counts as repeated.
        assertFalse(control.isClickSame())
    }
}
