/*
 * Drives the song quiz, the practise list and its player page, the statistics page and the about
 * page under Robolectric, each fragment shown in a plain FragmentActivity. Song data comes from
 * the server that SongTestSupport provides. ShadowMediaPlayer's create listener keeps the latest
 * player, so clip URLs and play state can be asserted. Progress is seeded and read through
 * PrefsUtils keys, delays are passed with later and waitFor, and screenshots are written under
 * target/midaza for inspection.
 */
package com.midaza.shortvideo.greathit

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.midaza.shortvideo.greathit.activity.AboutActivity
import com.midaza.shortvideo.greathit.activity.PractiseAct
import com.midaza.shortvideo.greathit.fragment.GreathitMineFrg
import com.midaza.shortvideo.greathit.fragment.PractiseMainFragment
import com.midaza.shortvideo.greathit.fragment.SongMainFragment
import com.obraren.tool.utils.PrefsUtils
import com.solvotor.shortvideo.greathit.SongTestSupport
import com.solvotor.shortvideo.greathit.dialog.GuessingWrongDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The second version of the song module, its fragments in a test host, against the same backend replacement and player. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MidazaSongModuleTest : SongTestSupport() {
    /**
     * These overrides exist only to attach the SongTestSupport setup and teardown to JUnit's
     * per-test hooks.
     */
    @Before override fun start() = super.start()
    @After override fun stop() {
        super.stop()
        // Glide keeps one process-wide instance. Tearing it down after the base teardown gives the
        // next test a fresh one, not one tied to this test's activities.
        Glide.tearDown()
    }

    /**
     * The create listener sets this to the shadow of the most recently created MediaPlayer. It
     * stays null until the code under test creates one, which is why the assertions use !!.
     */
    private var player: ShadowMediaPlayer? = null

    /**
     * Holds the controller from the most recent host call; tests drive its lifecycle to leave a
     * page before opening a new one.
     */
    private lateinit var hostPage: ActivityController<FragmentActivity>

    /** The test host: a plain activity that shows [fragment]. */
    private fun host(fragment: Fragment): View {
        // setup() takes the activity through create, start and resume, so the fragment joins a
        // live, laid-out activity.
        hostPage = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow runs the transaction at once, which is why requireView on the next line
        // already has a view.
        hostPage.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }
    private lateinit var pager: ViewPager2

    private fun openQuiz() {
        // The listener must be registered before the fragment is hosted, or the player the
        // fragment creates would not be captured.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        pager = host(SongMainFragment()).findViewById(R.id.view_pager)
        // An empty adapter means the songs have not arrived yet; the extra 100 ms lets the first
        // page bind.
        waitFor { (pager.adapter?.itemCount ?: 0) > 0 }
        later(100)
    }

    private fun page(): View {
        later(100)
        // ViewPager2's only child is its internal RecyclerView, and the holder at currentItem is
        // the visible page. The !! fails the test if that page is not bound yet.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /**
     * Returns the drawable resource the background was inflated from, which is how the right and
     * wrong answer styles are told apart.
     */
    private fun View.bg(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId
    /** The remote pictures never come (no such host), so the placeholder shows. */
    private fun View.showsPlaceholder(id: Int) =
        assertEquals(com.quavafen.stepaward.R.drawable.image_placeholder, shadowOf(findViewById<ImageView>(id).drawable).createdFromResId)

    private fun shot(view: View, name: String) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and a file of the same name is
        // overwritten.
        File("target/midaza").mkdirs()
        File("target/midaza/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test fun quizLoadsTheFirstPagePlaysAClipAndARightAnswerCountsAndMovesOn() {
        openQuiz()
        assertEquals(20, pager.adapter!!.itemCount)
        val first = page()
        assertEquals("故乡之歌", first.text(R.id.tv_answer_first))
        assertEquals("1", first.text(R.id.tv_question_num))
        // Only a tap on the CD picture starts playback; 10 ms lets the player reach STARTED.
        first.findViewById<View>(R.id.iv_cd_img).performClick()
        later(10)
        // The first page's clip is song 31 from the test server.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "song/31.mp3"), player!!.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        // One second lets the picture request fail, which leaves the placeholder in place.
        later(1000)
        first.showsPlaceholder(R.id.iv_cd_img)
        shot(first.rootView, "quiz")

        first.findViewById<View>(R.id.tv_answer_first).performClick()
        // The first answer is right: it gets the right background and a visible check mark, and
        // both stored counters go from 0 to 1.
        assertEquals(R.drawable.shape_bg_item_right, first.bg(R.id.tv_answer_first))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_correct_first).visibility)
        assertEquals(1, PrefsUtils.getInt("key_greathit_answer_right_num", 0))
        assertEquals(1, PrefsUtils.getInt("key_greathit_answer_num", 0))
        // The page turn is delayed: the pager is still on page 0 after 1900 ms and on page 1 after
        // 2000 ms, so the delay lies between the two.
        later(1900)
        assertEquals(0, pager.currentItem)
        later(100)
        assertEquals(1, pager.currentItem)
        // The next page shows the stored right count.
        assertEquals("猜对数:1", page().text(R.id.tv_right_num))
    }

    @Test fun aWrongAnswerShowsTheDialogAndTheProgressSurvivesARestart() {
        host(SongMainFragment())
        hostPage.pause().stop().destroy() // before its songs arrive: nothing to stop
        // A second fragment now loads the songs, and hostPage now refers to its activity.
        openQuiz()
        // The second answer is wrong: it gets the wrong background and the wrong-answer dialog,
        // the answer count becomes 1 and the right count stays 0.
        page().findViewById<View>(R.id.tv_answer_second).performClick()
        assertEquals(R.drawable.shape_bg_item_wrong, page().bg(R.id.tv_answer_second))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is GuessingWrongDialog && dialog.isShowing)
        assertEquals(0, PrefsUtils.getInt("key_greathit_answer_right_num", 0))
        assertEquals(1, PrefsUtils.getInt("key_greathit_answer_num", 0))
        // The dialog's button followed by a 2 s wait leads to page 1.
        dialog.findViewById<View>(R.id.tv_btn).performClick()
        later(2000)
        assertEquals(1, pager.currentItem)

        // Closing and reopening keeps the position: the new fragment opens on page 1 as question
        // "2", with the second song's first answer.
        hostPage.pause().stop().destroy()
        openQuiz()
        assertEquals(1, pager.currentItem)
        assertEquals("2", page().text(R.id.tv_question_num))
        assertEquals("青春的信", page().text(R.id.tv_answer_first))
    }

    @Test fun practiseListPagesThirtySongsAndPractiseActPlaysMovesOnAndMarksASongLearnedOnce() {
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        // Learn keys count from 1, so key_is_learn_song2 marks row 1. That row then shows "已完成",
        // while row 0 keeps "去完成".
        PrefsUtils.putBoolean("key_is_learn_song2", true)
        val list = host(PractiseMainFragment()).findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        later(100)
        assertEquals(30, list.adapter!!.itemCount)
        // RecyclerView binds only rows near the screen, so row scrolls first. tap returns the
        // activity that the row's button started.
        fun row(i: Int): View = list.run { scrollToPosition(i); later(100); findViewHolderForAdapterPosition(i)!!.itemView }
        fun tap(i: Int): Intent = row(i).findViewById<View>(R.id.tv_go_next).performClick()
            .let { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(listOf("1", "春风之歌", "去完成"), listOf(row(0).text(R.id.tv_num), row(0).text(R.id.tv_title), row(0).text(R.id.tv_go_next)))
        assertEquals("已完成", row(1).text(R.id.tv_go_next))
        // The last row starts PractiseAct with position 29 and all 30 songs under "bean", not only
        // the tapped one.
        val intent = tap(29)
        assertEquals(PractiseAct::class.java.name, intent.component!!.className)
        assertEquals(29, intent.getIntExtra("position", -1))
        assertEquals(30, (intent.getSerializableExtra("bean") as List<*>).size)

        // Opened from row 0, the page shows the title, the first lyric line and the learn button's
        // label.
        val act = Robolectric.buildActivity(PractiseAct::class.java, tap(0)).setup().get()
        val root = act.window.decorView
        assertEquals(listOf("春风之歌", "这是《春风之歌》的第一句，唱给星河听", "已学会"),
            listOf(root.text(R.id.tv_title), root.text(R.id.tv_song_value), root.text(R.id.tv_learned)))
        root.findViewById<View>(R.id.iv_cd).performClick()
        later(10)
        // The first tap on the CD plays song 1, and the second tap pauses it.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "song/1.mp3"), player!!.dataSource)
        assertTrue(player!!.isReallyPlaying)
        root.showsPlaceholder(R.id.iv_cd)
        shot(root, "practise")
        root.findViewById<View>(R.id.iv_cd).performClick()
        assertFalse(player!!.isReallyPlaying)

        // Playing again and then moving on stops the player and shows the second song, which the
        // seeded key already marks as learned.
        root.findViewById<View>(R.id.iv_cd).performClick()
        root.findViewById<View>(R.id.btn_next).performClick()
        assertFalse(player!!.isReallyPlaying)
        assertEquals("春风小调", root.text(R.id.tv_title))
        assertEquals("已完成", root.text(R.id.tv_learned))
        // Tapping the button of a learned song only shows a toast and leaves the activity open.
        root.findViewById<View>(R.id.tv_learned).performClick()
        assertFalse(act.isFinishing)
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())

        // Row 2 is not learned, so its button finishes the activity, raises the practise count to
        // 1 and stores key_is_learn_song3.
        val third = Robolectric.buildActivity(PractiseAct::class.java, tap(2)).setup().get()
        third.findViewById<View>(R.id.tv_learned).performClick()
        assertTrue(third.isFinishing)
        assertEquals(1, PrefsUtils.getInt("key_greathit_practise_answer_num", 0))
        assertTrue(PrefsUtils.getBoolean("key_is_learn_song3", false))
    }

    @Test fun minePageShowsTheStatisticsAndOpensAboutAndTheServiceEntry() {
        PrefsUtils.putInt("key_greathit_answer_num", 3)
        PrefsUtils.putInt("key_greathit_answer_right_num", 1)
        PrefsUtils.putInt("key_greathit_practise_answer_num", 1)
        val mine = host(GreathitMineFrg())
        // Three answers with one right show a rate of "33%", that is 1 of 3.
        assertEquals(listOf("3", "1", "33%"), listOf(mine.text(R.id.tv_total), mine.text(R.id.tv_count), mine.text(R.id.tv_rate)))
        later(1000)
        mine.showsPlaceholder(R.id.iv_card)
        shot(mine.rootView, "mine")
        // The practise tab reuses the same views: 30 songs, 1 done, a rate of "3%" for 1 of 30,
        // and a changed count label.
        mine.findViewById<View>(R.id.tab_practise).performClick()
        assertEquals(listOf("30", "1", "3%", "完成数"), listOf(mine.text(R.id.tv_total), mine.text(R.id.tv_count), mine.text(R.id.tv_rate), mine.text(R.id.tv_count_label)))

        mine.findViewById<View>(R.id.about).performClick()
        // The about entry starts AboutActivity.
        assertEquals(AboutActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.service_entry).performClick()
        // Each entry point logs under the tag FunctionEntrance, and the part before ":" names the
        // action called.
        assertEquals(listOf("launchSettingActivity"), ShadowLog.getLogsForTag("FunctionEntrance").map { it.msg.substringBefore(":") })
    }

    @Test fun aboutShowsTheVersionAndLinksAndNineTapsRevealTheDeviceLineThatATapCopies() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.about_app_version).text.toString())
        about.findViewById<View>(R.id.about_proto).performClick()
        about.findViewById<View>(R.id.about_privacy).performClick()
        // The protocol and privacy rows each log their own entry, in tap order.
        assertEquals(listOf("launchAgreementPage", "launchPolicyPage"), ShadowLog.getLogsForTag("FunctionEntrance").map { it.msg.substringBefore(":") })

        val name = about.findViewById<View>(R.id.about_app_name)
        val info = about.findViewById<TextView>(R.id.app_info)
        // Eight taps on the app name leave the device line hidden, and the ninth shows it.
        repeat(8) { name.performClick() }
        assertEquals(View.GONE, info.visibility)
        name.performClick()
        assertEquals(View.VISIBLE, info.visibility)
        // The message argument prints the whole line if its ending does not match.
        assertTrue(info.text.toString(), info.text.endsWith("sdk版本:stand-in "))

        // Tapping the line copies its exact text to the clipboard.
        info.performClick()
        val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(info.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
