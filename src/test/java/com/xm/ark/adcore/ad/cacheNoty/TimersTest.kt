/*
 * Drives the ad core's IntervalTimer and CountTimer on Robolectric's paused main looper, where
 * idleFor moves the clock on and runs each message that falls due in that span. One test checks
 * the ticks, a pause and the finish time of an interval timer; the other checks a bounded
 * countdown and stopping an endless one.
 */
package com.xm.ark.adcore.ad.cacheNoty

import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimersTest {
    private fun advance(ms: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test fun intervalTimerTicksKeepsTimeOverAPauseAndFinishesAtTheTotal() {
        val ticks = mutableListOf<Long>()
        var finishedAt = -1L
        val timer = object : IntervalTimer(300, 100) {
            override fun onTick(elapsedTotalTime: Long) { ticks.add(elapsedTotalTime) }
            override fun onFinish(elapsedTotalTime: Long) { finishedAt = elapsedTotalTime }
        }
        timer.start()
        advance(150)
        timer.pause()
        advance(1000)
        // Ticks at 0 and 100 come from the 100 ms interval; 150 can only come from pause() at 150
        // ms, and the 1000 ms spent paused adds none.
        assertEquals(listOf(0L, 100L, 150L), ticks)
        timer.start()
        advance(200)
        // Elapsed time carries on from 150, so 150 more ms reach the 300 ms total inside the 200
        // ms advanced.
        assertEquals(300L, finishedAt)
    }

    @Test fun countTimerRepeatsItsCountThenStopsAndHaltStopsAnEndlessOne() {
        val counts = mutableListOf<Int>()
        object : CountTimer(100, 50, 2) {
            override fun onCountChanged(remainCount: Int) { counts.add(remainCount) }
        }.start()
        advance(1000)
        // With a count of 2 the callback sees the remaining count 1, then 0, and nothing more in
        // the rest of the second.
        assertEquals(listOf(1, 0), counts)

        counts.clear()
        val endless = object : CountTimer(100, 50) {
            override fun onCountChanged(remainCount: Int) { counts.add(remainCount) }
        }
        endless.start()
        advance(250)
        endless.haltTimer()
        advance(1000)
        // Without a count the remaining value stays Int.MAX_VALUE; 250 ms gives two calls, and
        // after haltTimer the next 1000 ms add none.
        assertEquals(listOf(Int.MAX_VALUE, Int.MAX_VALUE), counts)
    }
}
