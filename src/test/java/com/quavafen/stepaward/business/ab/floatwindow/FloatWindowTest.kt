/*
 * Runs the float-window fetch and manager against a local BackendServer. Before each test, stored
 * values are cleared and NetworkApi is pointed at the server. Callbacks are delivered on the main
 * looper, so idleUntil polls it. The tests check that the fetch fails with 404, that init hands
 * null to callbacks queued before it and added after it, and how groups match.
 */
package com.quavafen.stepaward.business.ab.floatwindow

import android.os.Looper.getMainLooper
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FloatWindowTest {
    private lateinit var server: BackendServer

    @Before fun startServer() {
        Utils.init(RuntimeEnvironment.getApplication())
        SPUtils.getInstance().clear()
        server = BackendServer.start()
        PrefsUtils.putString(UrlHelper.KEY_BASE_URL, server.baseUrl())
        NetworkApi.init(RuntimeEnvironment.getApplication())
    }

    @After fun stopServer() = server.stop()

    /**
     * Polls up to 10 s, idling every 10 ms. On timeout it returns without failing and leaves the
     * assertion to report.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test fun theHiddenPathGetsTheBareBaseUrlWhichTheServerDoesNotKnow() {
        var failure: String? = null
        FloatWindowFetcher.fetch(object : IResponse<FloatWindowABBean> {
            override fun onSuccess(data: FloatWindowABBean?) { failure = "ok" }
            override fun onFailure(code: String?, msg: String?) { failure = code }
        })
        // onFailure records the HTTP code as a string, while a success would record "ok" and fail
        // the assertion.
        idleUntil { failure != null }
        assertEquals("404", failure)
    }

    @Test fun initFallsBackToTheEmptyCacheAndHandsNoBeanToQueuedAndLaterCallbacks() {
        val beans = mutableListOf<FloatWindowABBean?>()
        val manager = FloatWindowManager.getInstance()
        // Added before init, this callback waits until init completes.
        manager.addCallback { beans.add(it) }
        manager.init(RuntimeEnvironment.getApplication())
        idleUntil { beans.isNotEmpty() }
        // Added after init, this callback gets its result at once, with no further idling.
        manager.addCallback { beans.add(it) }
        // Both callbacks receive null, not a bean.
        assertEquals(listOf(null, null), beans)
    }

    @Test fun onlyTheHiddenGroupMatches() {
        val manager = FloatWindowManager.getInstance()
        val bean = FloatWindowABBean.parse("{\"group\":\"B\"}")
        // A bean with group "B" neither matches nor is allowed, and a null bean does not match.
        assertFalse(manager.isGroupMatch(bean) || manager.isGroupAllowed(bean) || manager.isGroupMatch(null))
        // Null is handled differently by the two checks: a null bean is allowed, and a bean with
        // an empty group matches.
        assertTrue(manager.isGroupAllowed(null) && manager.isGroupMatch(FloatWindowABBean.parse("{\"group\":\"\"}")))
    }
}
