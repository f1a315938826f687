/*
 * Drives the WeChat login path of AccountServiceImpl under Robolectric and records each callback
 * as a string in events. The private nested auth listener and login callback are reached by
 * reflection, built with the test's own onError and onToken lambdas, and then called the way UMeng
 * and the network layer would call them. One test goes through the ARouter provider, one posts a
 * sign-in to a local BackendServer, and one feeds login results straight to the callback.
 */
package unnamed

import android.os.Looper.getMainLooper
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountServiceImplTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for every test, so events starts empty each time.
     */
    private val events = mutableListOf<String>()
    /**
     * Typed as Function1 and Function0 so that their classes match the constructor signatures
     * looked up by reflection below.
     */
    private val onToken: Function1<String, Unit> = { events += "token $it" }
    private val onError: Function0<Unit> = { events += "error" }

    /** The private listeners that UMeng and the network call back, as the provider creates them. */
    private fun authListener(): UMAuthListener = Class.forName("unnamed.AccountServiceImpl\$ShareAuthListener")
        .getDeclaredConstructor(Function0::class.java, Function1::class.java)
        .apply { isAccessible = true }.newInstance(onError, onToken) as UMAuthListener

    /**
     * The constructor takes the error callback, two strings and the token callback, in that order;
     * "open-1" is what the third test later finds stored under KEY_OPEN_ID.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loginCallback(): IResponse<LoginResultBean?> = Class.forName("unnamed.AccountServiceImpl\$ShareAuthListener\$LoginCallback")
        .getDeclaredConstructor(Function0::class.java, String::class.java, String::class.java, Function1::class.java)
        .apply { isAccessible = true }.newInstance(onError, "Ann", "open-1", onToken) as IResponse<LoginResultBean?>

    @Test fun weChatLoginThroughTheAccountProviderEndsInTheNoSignInBranch() {
        // Resolves the service by its route, so the test runs the provider registered with ARouter
        // rather than an instance it built itself.
        val service = ARouter.getInstance().build("/accountManager/IAccountService").navigation() as AccountService
        service.loginWithWeChat(app, onToken, onError)
        // Only onError runs; onToken is never called on this path.
        assertEquals(listOf("error"), events)
    }

    /** With a sign-in, the user's info goes to the backend; the login path is hidden (AccountServiceImpl.kt:50), so the bare base URL answers 404. */
    @Test fun signedInUserIsPostedToTheBackendWhoseHiddenPathFails() {
        val server = BackendServer.start()
        try {
            PrefsUtils.putString(UrlHelper.KEY_BASE_URL, server.baseUrl())
            NetworkApi.init(app)
            // Seeds a known token so the last assertion can show that the failed request leaves it
            // unchanged.
            PrefsUtils.putString(LoginTokenStore.KEY_TOKEN, "none")
            // Simulates UMeng reporting a finished authorisation, with the name and open id in the
            // data map.
            authListener().onComplete(SHARE_MEDIA.WEIXIN, 2, mapOf("name" to "Ann", "openid" to "open-1"))
            // Nothing is reported synchronously: the outcome arrives only after the request
            // returns and its callback is posted to the main looper.
            assertTrue(events.isEmpty())
            // Polls for up to 10 seconds, idling the main looper on each pass so that callbacks
            // posted from the network thread actually run.
            val end = System.currentTimeMillis() + 10_000
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals(listOf("error"), events)
            assertEquals("none", PrefsUtils.getString(LoginTokenStore.KEY_TOKEN))
        } finally {
            server.stop()
        }
    }

    @Test fun aTokenIsStoredAndHandedOnAndNoTokenIsAnError() {
        // A bean carrying token "t-42" makes the callback store both the token and the open id,
        // then pass the token to onToken.
        loginCallback().onSuccess(LoginResultBean().apply { token = "t-42" })
        assertEquals(listOf("token t-42"), events)
        assertEquals("t-42", PrefsUtils.getString(LoginTokenStore.KEY_TOKEN))
        assertEquals("open-1", PrefsUtils.getString(LoginTokenStore.KEY_OPEN_ID))
        // A bean with no token set leads to onError, which is appended after the earlier event
        // because events is never cleared.
        loginCallback().onSuccess(LoginResultBean())
        assertEquals(listOf("token t-42", "error"), events)
    }
}
