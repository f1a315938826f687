/*
 * With every lookup falling back, the helpers report no network, a status bar height of -1 and ROM
 * type 1. adjustViewForStatusBar sets a spacer's height to MATCH_PARENT.
 */
package com.quavafen.stepaward.base.utils

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatusBarUtilsTest {
    /** Service, class and property names are hidden "" strings, so every lookup falls back. */
    @Test fun hiddenNamesGiveNoNetworkNoHeightAPlainRomAndAFullHeightSpacer() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(StatusBarUtils.isNetworkConnected(context))
        assertEquals(-1, StatusBarUtils.getStatusBarHeight(context))
        assertEquals(1, StatusBarUtils.getRomType())
        val spacer = View(context).apply { layoutParams = ViewGroup.LayoutParams(10, 10) }
        // The starting 10 px height shows that the MATCH_PARENT value comes from the helper.
        StatusBarUtils.adjustViewForStatusBar(context, spacer)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, spacer.layoutParams.height)
    }
}
