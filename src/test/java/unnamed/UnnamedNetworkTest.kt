/*
 * Runs RemoteFlags and StepDataUploader against a local BackendServer whose endpoint table each
 * test fills in. Setup starts the server and stores its base URL before it calls NetworkApi.init,
 * so the network layer starts after that URL is set. Teardown stops the server and removes the
 * flag endpoints from the static table, so later tests get 404 answers for those paths.
 */
package unnamed

import android.os.Looper.getMainLooper
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnnamedNetworkTest {
    private lateinit var server: BackendServer

    @Before fun startServer() {
        // Initialises the blankj utilities with the application before any preference is read or
        // written.
        Utils.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start()
        PrefsUtils.putString(UrlHelper.KEY_BASE_URL, server.baseUrl())
        NetworkApi.init(RuntimeEnvironment.getApplication())
    }

    @After fun stopServer() {
        server.stop()
        // ENDPOINTS is static and shared by every server instance, so entries left here would leak
        // into other tests.
        BackendServer.ENDPOINTS.keys.removeAll(listOf(RemoteFlagApi.PATH_ENABLED, RemoteFlagApi.PATH_RESULT, RemoteFlagApi.PATH_SHOWN))
    }

    /**
     * Keeps running main-looper tasks for the given time, so responses posted back from network
     * threads get delivered; with 0 the loop body never runs.
     */
    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test fun theResultFlagIsTheServersResultAnswer() {
        // Each handler returns a bare boolean, which BackendServer wraps as data in its code-0
        // envelope; only the result path answers true.
        BackendServer.ENDPOINTS[RemoteFlagApi.PATH_ENABLED] = BackendServer.Endpoint { _, _ -> false }
        BackendServer.ENDPOINTS[RemoteFlagApi.PATH_SHOWN] = BackendServer.Endpoint { _, _ -> false }
        BackendServer.ENDPOINTS[RemoteFlagApi.PATH_RESULT] = BackendServer.Endpoint { _, _ -> true }
        RemoteFlags.refreshFlags()
        idleFor(1500)
        // After 1.5 seconds of idling, the result flag holds the server's true answer.
        assertEquals(true, RemoteFlags.getResultFlag())
        BackendServer.ENDPOINTS.remove(RemoteFlagApi.PATH_RESULT) // now a 404: onFailure clears it
        RemoteFlags.refreshFlags()
        idleFor(1500)
        assertEquals(false, RemoteFlags.getResultFlag())
    }

    @Test fun theStepUploadGoesToTheBareBaseUrlAndFails() {
        var code: String? = null
        StepDataUploader.upload(100, 60, 3, object : IResponse<Any> {
            override fun onSuccess(data: Any?) { code = "ok" }
            override fun onFailure(c: String?, msg: String?) { code = c }
        })
        idleFor(0)
        val end = System.currentTimeMillis() + 10_000
        // Polls in 20 ms steps for up to 10 seconds, until one of the two callbacks sets code.
        while (code == null && System.currentTimeMillis() < end) idleFor(20)
        // The failure code arrives as the HTTP status in text form, here BackendServer's 404 for
        // an unknown path.
        assertEquals("404", code)
    }
}
