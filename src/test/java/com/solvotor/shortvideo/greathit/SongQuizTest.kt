/*
 * Covers the quiz on the main page's first tab, a ViewPager2 of 20 questions. Tapping the CD plays
 * the question's clip from the test server, and the image flips back when the clip ends. A right
 * answer gets the right-answer background, is counted in prefs and moves to the next question
 * after two seconds. A wrong answer gets the wrong-answer background and opens
 * GuessingWrongDialog, whose button moves on. The current question is kept, so a new main page
 * opens where the last one stopped.
 */
package com.solvotor.shortvideo.greathit

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obraren.tool.utils.PrefsUtils
import com.solvotor.shortvideo.greathit.dialog.GuessingWrongDialog
import com.quavafen.stepaward.module.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class SongQuizTest : SongTestSupport() {
    @Before override fun start() = super.start()
    @After override fun stop() = super.stop()

    /**
     * Both are set by openQuiz, which a test must call before page or any use of these.
     */
    private lateinit var pager: ViewPager2
    private lateinit var main: ActivityController<MainActivity>

    /** The main page opens on the quiz. */
    private fun openQuiz() {
        main = openMain()
        pager = main.get().findViewById(R.id.view_pager)
        waitFor { (pager.adapter?.itemCount ?: 0) > 0 }
        later(100)
    }

    private fun page(): View {
        later(100)
        // ViewPager2's first child is its inner RecyclerView, so the holder at currentItem is the
        // view of the question now shown.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /**
     * Reads the drawable resource that a view's background was created from.
     */
    private fun View.resId(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId

    @Test fun loadsTheFirstPageAndPlaysAClip() {
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        openQuiz()
        assertEquals(20, pager.adapter!!.itemCount)
        val first = page()
        assertEquals("故乡之歌", first.text(R.id.tv_answer_first))
        assertEquals("1", first.text(R.id.tv_question_num))
        first.findViewById<View>(R.id.iv_cd_img).performClick()
        later(10)
        // The first question plays song/31.mp3 from the test server, and the player reaches the
        // started state.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "song/31.mp3"), player!!.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        // While the clip plays the CD shows the play image; after three seconds of fake time it is
        // back to the pause image.
        assertEquals(R.mipmap.img_cd_play, shadowOf(first.findViewById<ImageView>(R.id.iv_cd_img).drawable).createdFromResId)
        later(3000) // the clip ends
        assertEquals(R.mipmap.img_cd_pause, shadowOf(first.findViewById<ImageView>(R.id.iv_cd_img).drawable).createdFromResId)
    }

    @Test fun aRightAnswerTurnsGreenCountsAndMovesOnAfterTheDelay() {
        openQuiz()
        val first = page()
        // The first option is the right answer to question 1, and both the right count and the
        // answered count rise to 1.
        first.findViewById<View>(R.id.tv_answer_first).performClick()
        assertEquals(R.drawable.shape_bg_item_right, first.resId(R.id.tv_answer_first))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_correct_first).visibility)
        assertEquals(1, PrefsUtils.getInt("key_greathit_answer_right_num", 0))
        assertEquals(1, PrefsUtils.getInt("key_greathit_answer_num", 0))
        // At 1900 ms the pager has not moved; the next 100 ms reach 2000 ms, and it shows question
        // 2 with a right count of 1 in its header.
        later(1900)
        assertEquals(0, pager.currentItem)
        later(100)
        assertEquals(1, pager.currentItem)
        assertEquals("猜对数:1", page().text(R.id.tv_right_num))
    }

    @Test fun aWrongAnswerShowsTheDialogAndTheProgressSurvivesARestart() {
        openQuiz()
        // The second option is wrong: it gets the wrong-answer background, the dialog opens, and
        // only the answered count goes up.
        page().findViewById<View>(R.id.tv_answer_second).performClick()
        assertEquals(R.drawable.shape_bg_item_wrong, page().resId(R.id.tv_answer_second))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is GuessingWrongDialog && dialog.isShowing)
        assertEquals(0, PrefsUtils.getInt("key_greathit_answer_right_num", 0))
        assertEquals(1, PrefsUtils.getInt("key_greathit_answer_num", 0))
        // The dialog's button leads, after two seconds, to the next question.
        dialog.findViewById<View>(R.id.tv_btn).performClick()
        later(2000)
        assertEquals(1, pager.currentItem)

        // The main page is destroyed and a new one is opened, which shows that the question index
        // outlives the page.
        main.pause().stop().destroy()
        openQuiz()
        assertEquals(1, pager.currentItem)
        assertEquals("2", page().text(R.id.tv_question_num))
        // The first option of question 2 differs from the first option of question 1.
        assertEquals("青春的信", page().text(R.id.tv_answer_first))
    }
}
