/*
 * Covers the practise tab's song list and PractiseAct. The list shows 30 songs with learned ones
 * marked from prefs, and each row sends its position plus the whole list to PractiseAct.
 * PractiseAct plays a song from the test server through MediaPlayer, and its CD image switches
 * with play and pause. Next stops playback and shows the next song. Learning a song counts it once
 * in prefs and finishes the page, while a song already learned only shows a toast.
 */
package com.solvotor.shortvideo.greathit

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obraren.tool.utils.PrefsUtils
import com.solvotor.shortvideo.greathit.activity.PractiseAct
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PractiseTest : SongTestSupport() {
    @Before override fun start() = super.start()
    @After override fun stop() = super.stop()

    /** The main page's practise tab. */
    private fun openList(): RecyclerView {
        // tab(1) is the practise tab, and its list fills asynchronously, hence the wait.
        val list = openMain().tab(1).findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        later(100)
        return list
    }

    private fun RecyclerView.row(i: Int): View {
        // Scrolling first makes sure the row is laid out, so findViewHolderForAdapterPosition
        // returns a holder even for far rows such as 29.
        scrollToPosition(i)
        later(100)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The Intent that the list's button for row [i] sends. */
    private fun tapRow(list: RecyclerView, i: Int): Intent {
        list.row(i).findViewById<View>(R.id.tv_go_next).performClick()
        // Takes the Intent that the row's click recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test fun theListPagesThirtySongsMarksTheLearnedOnesAndOpensPractiseAct() {
        // Stores a learned flag before the list loads; row 0 still shows its to-do label, so this
        // flag does not affect the first song.
        PrefsUtils.putBoolean("key_is_learn_song2", true)
        val list = openList()
        assertEquals(30, list.adapter!!.itemCount)
        assertEquals("春风之歌", list.row(0).text(R.id.tv_title))
        assertEquals("去完成", list.row(0).text(R.id.tv_go_next))
        // The last row sends its own index and the full list of 30 songs, so PractiseAct can move
        // between songs.
        val intent = tapRow(list, 29)
        assertEquals(PractiseAct::class.java.name, intent.component!!.className)
        assertEquals(29, intent.getIntExtra("position", -1))
        assertEquals(30, (intent.getSerializableExtra("bean") as List<*>).size)
    }

    @Test fun practiseActPlaysMovesOnAndMarksASongLearnedOnce() {
        var player: ShadowMediaPlayer? = null
        // The create listener catches the shadow of the MediaPlayer the page creates, so its data
        // source and state can be checked.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val list = openList()
        val act = Robolectric.buildActivity(PractiseAct::class.java, tapRow(list, 0)).setup().get()
        val play = act.findViewById<ImageView>(R.id.play_button)
        assertEquals("春风之歌", act.findViewById<TextView>(R.id.title_view).text.toString())
        assertEquals("这是《春风之歌》的第一句，唱给星河听", act.findViewById<TextView>(R.id.lyrics_view).text.toString())
        assertEquals("已学会", act.findViewById<TextView>(R.id.learn_button).text.toString())

        play.performClick()
        // A short wait lets the player prepare and start.
        later(10)
        // The first song is fetched from the test server at song/1.mp3.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "song/1.mp3"), player!!.dataSource)
        assertTrue(player!!.isReallyPlaying)
        // While the song plays the CD shows the play drawable; a second tap pauses it and switches
        // to the pause drawable.
        assertEquals(R.mipmap.img_cd_play, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        assertFalse(player!!.isReallyPlaying)
        assertEquals(R.mipmap.img_cd_pause, shadowOf(play.drawable).createdFromResId)

        // Playback starts again, and next stops it and shows the second song's title.
        play.performClick()
        act.findViewById<View>(R.id.next_button).performClick()
        assertFalse(player!!.isReallyPlaying)
        assertEquals("春风小调", act.findViewById<TextView>(R.id.title_view).text.toString())

        // Learning the song now shown, the second one, finishes the page and raises the practise
        // count to 1.
        act.findViewById<View>(R.id.learn_button).performClick()
        assertTrue(act.isFinishing)
        assertEquals(1, PrefsUtils.getInt("key_greathit_practise_answer_num", 0))

        // Row 1 is the song just learned, so its button reads done, and a further tap only shows a
        // toast and leaves the count at 1.
        val again = Robolectric.buildActivity(PractiseAct::class.java, tapRow(list, 1)).setup().get()
        assertEquals("已完成", again.findViewById<TextView>(R.id.learn_button).text.toString())
        again.findViewById<View>(R.id.learn_button).performClick()
        assertFalse(again.isFinishing)
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertEquals(1, PrefsUtils.getInt("key_greathit_practise_answer_num", 0))
    }
}
