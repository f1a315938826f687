package com.solvotor.shortvideo.greathit

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.obraren.tool.utils.PrefsUtils
import com.solvotor.shortvideo.greathit.activity.AboutActivity
import com.solvotor.shortvideo.greathit.fragment.GreathitMineFrg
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineAndAboutTest : SongTestSupport() {
    @Before override fun start() = super.start()
    @After override fun stop() = super.stop()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun entrances() = ShadowLog.getLogsForTag("FunctionEntrance").map { it.msg.substringBefore(":") }

    @Test fun minePageShowsTheSongAndPractiseStatisticsAndOpensAboutAndSettings() {
        // what three quiz answers (one right) and one learned practise song write
        PrefsUtils.putInt("key_greathit_answer_num", 3)
        PrefsUtils.putInt("key_greathit_answer_right_num", 1)
        PrefsUtils.putInt("key_greathit_practise_answer_num", 1)
        val mine = host(GreathitMineFrg()).requireView()
        assertEquals(listOf("3", "1", "33%"), listOf(mine.text(R.id.tv_total_num), mine.text(R.id.tv_count_num), mine.text(R.id.tv_rate_num)))
        assertEquals(R.mipmap.me_card_student, shadowOf(mine.findViewById<View>(R.id.level_card).background).createdFromResId)
        mine.findViewById<View>(R.id.tv_tab_practise).performClick()
        assertEquals(listOf("30", "1", "3%"), listOf(mine.text(R.id.tv_total_num), mine.text(R.id.tv_count_num), mine.text(R.id.tv_rate_num)))

        mine.findViewById<View>(R.id.btn_about).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.btn_setting).performClick()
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
        repeat(8) { name.performClick() }
        assertEquals(View.GONE, info.visibility)
        name.performClick()
        assertEquals(View.VISIBLE, info.visibility)
        assertTrue(info.text.toString(), info.text.contains("设备:robolectric robolectric sdk版本:stand-in"))

        info.performClick()
        val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(info.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
