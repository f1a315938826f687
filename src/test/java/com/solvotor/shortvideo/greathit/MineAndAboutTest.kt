/*
 * Covers the mine tab and the about page. The mine test answers one quiz question, reads the quiz
 * and practise stats, and learns a song through PractiseAct. It checks that the practise stats
 * refresh when the main page resumes, then follows the about and settings buttons. The about test
 * checks the version and the two logged links, that nine taps on the app name reveal a device
 * line, and that tapping that line copies it.
 */
package com.solvotor.shortvideo.greathit

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solvotor.shortvideo.greathit.activity.AboutActivity
import com.solvotor.shortvideo.greathit.activity.PractiseAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MineAndAboutTest : SongTestSupport() {
    /**
     * The base class's start and stop are rebound with JUnit's annotations so they run around each
     * test.
     */
    @Before override fun start() = super.start()
    @After override fun stop() = super.stop()

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * Keeps the part of each FunctionEntrance log message before the first colon, giving the
     * entrance names in call order.
     */
    private fun entrances() = ShadowLog.getLogsForTag("FunctionEntrance").map { it.msg.substringBefore(":") }
    /**
     * Total, count and rate figures, read from the same view each time, so a check after a click
     * sees the refreshed values.
     */
    private fun View.stats() = listOf(text(R.id.tv_total_num), text(R.id.tv_count_num), text(R.id.tv_rate_num))

    @Test fun minePageShowsWhatWasPlayedAndOpensAboutAndSettings() {
        val main = openMain()
        val pager = main.get().findViewById<ViewPager2>(R.id.view_pager)
        // The quiz pager fills asynchronously, so the test waits for items and gives layout time
        // before reaching for the first page.
        waitFor { (pager.adapter?.itemCount ?: 0) > 0 }
        later(100)
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.tv_answer_first).performClick() // the right answer

        val mine = main.tab(2).findViewById<View>(R.id.level_card).rootView
        // One answer, and it was right: total 1, count 1, rate 100%.
        assertEquals(listOf("1", "1", "100%"), mine.stats())
        mine.findViewById<View>(R.id.tv_tab_practise).performClick()
        // On the practise tab: 30 songs in all, none learned yet, so 0%.
        assertEquals(listOf("30", "0", "0%"), mine.stats())

        // a song learned on the practise tab shows when the mine tab comes back to the front
        val list = main.tab(1).findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        later(100)
        // Opening a song records a PractiseAct start; pausing the main page first makes the later
        // resume count as coming back to the front.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_go_next).performClick()
        main.pause()
        Robolectric.buildActivity(PractiseAct::class.java, app.nextStartedActivity).setup().get()
            .findViewById<View>(R.id.learn_button).performClick()
        main.resume()
        main.tab(2)
        // One of 30 learned: 1/30 is about 3.3%, shown as 3%.
        assertEquals(listOf("30", "1", "3%"), mine.stats())

        mine.findViewById<View>(R.id.btn_about).performClick()
        assertEquals(AboutActivity::class.java.name, app.nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.btn_setting).performClick()
        // Settings is checked through the FunctionEntrance log rather than a recorded activity
        // start.
        assertEquals(listOf("launchSettingActivity"), entrances())
    }

    @Test fun aboutShowsTheVersionAndLinksAndNineTapsRevealTheDeviceLineThatATapCopies() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.about_app_version).text.toString())
        about.findViewById<View>(R.id.about_proto).performClick()
        about.findViewById<View>(R.id.about_privacy).performClick()
        assertEquals(listOf("launchAgreementPage", "launchPolicyPage"), entrances())

        val name = about.findViewById<View>(R.id.about_app_name)
        val info = about.findViewById<TextView>(R.id.app_info)
        // Eight taps on the app name leave the device line hidden; the ninth shows it.
        repeat(8) { name.performClick() }
        assertEquals(View.GONE, info.visibility)
        name.performClick()
        assertEquals(View.VISIBLE, info.visibility)
        // The full text is passed as the failure message, and contains lets the text before and
        // after the checked part vary.
        assertTrue(info.text.toString(), info.text.contains("设备:robolectric robolectric sdk版本:stand-in"))

        info.performClick()
        val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Tapping the line copies its whole text as the clipboard's first item.
        assertEquals(info.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
