/*
 * Drives the two-colour tap game through PickActivity's binding. A preparation text shows for two
 * seconds before the tap buttons appear. Taps then move the boundary until one side fills the
 * board, which shows that colour's victory image and the again button. Again resets the board, and
 * the back button finishes the page.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import com.quavafen.stepaward.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PickActivityTest {
    /** Each tap pushes the boundary one step of 20 into the other half: ten taps more of one colour fill the board. */
    @Test fun tapsPushTheBoundaryTheColourThatFillsTheBoardWinsOnceAgainRestartsAndCloseFinishes() {
        val page = Robolectric.buildActivity(PickActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PickActivity::class.java)).setup().get()
        val b = page.binding
        assertEquals(View.VISIBLE, b.tvPreparation.visibility)
        assertEquals(View.GONE, b.ivBottomClick.visibility)
        // Advancing the fake clock two seconds lets the delayed end of the preparation phase run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, b.tvPreparation.visibility)
        assertEquals(View.VISIBLE, b.ivTopClick.visibility)

        // One bottom tap and one top tap cancel out, so the boundary is back at the middle before
        // the run of nine bottom taps.
        b.ivBottomClick.performClick()
        b.ivTopClick.performClick()
        repeat(9) { b.ivBottomClick.performClick() }
        assertEquals(View.GONE, b.ivVictory.visibility)
        // This is the tenth net bottom tap, which fills the board; the red victory image shows, so
        // the bottom button plays for red.
        b.ivBottomClick.performClick()
        assertEquals(View.VISIBLE, b.ivVictory.visibility)
        assertEquals(R.drawable.ic_click_red_victory, shadowOf(b.ivVictory.drawable).createdFromResId)
        assertEquals(View.GONE, b.ivBottomClick.visibility)
        assertEquals(View.VISIBLE, b.ivAgain.visibility)
        // Once the game is won, taps change nothing: twenty top taps, enough to swing the whole
        // board, leave the red result.
        repeat(20) { b.ivTopClick.performClick() }
        assertEquals(R.drawable.ic_click_red_victory, shadowOf(b.ivVictory.drawable).createdFromResId)

        // Again also puts the boundary back at the middle, since exactly ten top taps then give
        // blue the win.
        b.ivAgain.performClick()
        assertEquals(View.GONE, b.ivVictory.visibility)
        assertEquals(View.VISIBLE, b.ivBottomClick.visibility)
        repeat(10) { b.ivTopClick.performClick() }
        assertEquals(R.drawable.ic_click_blue_victory, shadowOf(b.ivVictory.drawable).createdFromResId)

        b.ivBack.performClick()
        assertTrue(page.isFinishing)
    }
}
