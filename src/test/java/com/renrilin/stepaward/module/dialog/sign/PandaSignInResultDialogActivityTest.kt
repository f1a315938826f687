/*
 * Opens PandaSignInResultDialogActivity through its ARouter path with an int extra, then checks
 * the reward text and that the page finishes itself after 1.5 seconds. The open helper waits until
 * the route has recorded an activity start, then builds the activity from that Intent. The first
 * page opened is also the one whose timing is checked.
 */
package com.renrilin.stepaward.module.dialog.sign

import android.os.Looper.getMainLooper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renrilin.stepaward.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PandaSignInResultDialogActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(extra: String, coins: Int): PandaSignInResultDialogActivity {
        ARouter.getInstance().build("/main/Dialog/PandaSignInResultDialog").withInt(extra, coins).navigation()
        // the route passes ARouter's interceptors (HomePageInterceptor) on ARouter's own thread first
        val end = System.currentTimeMillis() + 10_000
        var intent = shadowOf(app).nextStartedActivity
        while (intent == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
            intent = shadowOf(app).nextStartedActivity
        }
        return Robolectric.buildActivity(PandaSignInResultDialogActivity::class.java, intent).setup().get()
    }

    @Test fun routeOpensTheRewardPageWhichShowsTheBareCountAndClosesAfterOneAndAHalfSeconds() {
        // the injector reads the count under the hidden key "", so a caller's "rewardCoin" never arrives
        val page = open("rewardCoin", 30)
        // The count is shown as bare digits with no surrounding text.
        assertEquals("0", page.findViewById<TextView>(R.id.reward_tv).text.toString())
        assertEquals("7", open("", 7).findViewById<TextView>(R.id.reward_tv).text.toString())

        // At 1400 ms the page is still open.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertFalse(page.isFinishing)
        // The next 100 ms reach 1500 ms, and the page finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(page.isFinishing)
    }
}
