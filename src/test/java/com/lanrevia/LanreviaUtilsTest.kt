/*
 * Checks three helpers. dpToPx truncates the pixel value, and setTextAndMoveCursor places the
 * caret after the new text. countDownCoroutines ticks from its start down to zero before its
 * finish callback runs.
 */
package com.lanrevia

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LanreviaUtilsTest {
    @Config(qualifiers = "hdpi")
    @Test fun dpToPxTruncates() {
        // hdpi scales by 1.5, and the fraction is cut, not rounded up.
        assertEquals(4, dpToPx(3)) // 4.5 px
    }

    @Test fun setTextAndMoveCursorLeavesTheCursorAtTheEnd() {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.setTextAndMoveCursor("72")
        assertEquals("72", edit.text.toString())
        assertEquals(2, edit.selectionStart)
    }

    @Test fun countDownTicksToZeroThenFinishes() {
        val ticks = CopyOnWriteArrayList<Int>()
        val finished = CountDownLatch(1)
        countDownCoroutines(1, { ticks.add(it) }, { finished.countDown() })
        assertTrue(finished.await(10, TimeUnit.SECONDS))
        // A start of 1 gives two ticks, 1 then 0, so both ends are included.
        assertEquals(listOf(1, 0), ticks)
    }
}
