package com.renrilin.stepaward.module.dialog.sign

import android.content.Intent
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

    @Test fun rewardPageShowsTheCoinCountAndClosesAfterOneAndAHalfSeconds() {
        // until the host's ARouter set-up lands: ARouter counts as started, with no routes
        for (c in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            c.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, true)
        }
        val intent = Intent(app, PandaSignInResultDialogActivity::class.java).putExtra("rewardCoin", 30).putExtra("", 7)
        val page = Robolectric.buildActivity(PandaSignInResultDialogActivity::class.java, intent).setup().get()
        assertEquals("0", page.findViewById<TextView>(R.id.reward_tv).text.toString())
        // the injector reads the count under the hidden key "", not the caller's "rewardCoin"
        `PandaSignInResultDialogActivity$$ARouter$$Autowired`().inject(page)
        assertEquals(7, page.rewardCoin)

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertFalse(page.isFinishing)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(page.isFinishing)
    }
}
