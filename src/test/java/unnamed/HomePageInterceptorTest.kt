package unnamed

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Looper.getMainLooper
import android.os.Process
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageInterceptorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val route = "/main/Dialog/PandaSignInResultDialog"

    private fun navigate(build: (ARouter) -> Postcard): String {
        var result: String? = null
        build(ARouter.getInstance()).navigation(app, object : NavCallback() {
            override fun onArrival(postcard: Postcard) { result = "arrival" }
            override fun onInterrupt(postcard: Postcard) { result = "interrupt" }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    /**
     * Every URI route matches the interceptor's hidden marker (l.34 contains("")). In the app's own process it goes on;
     * from another process the interceptor would open the home page first, but that route is hidden too, and
     * ARouter.build("") (l.40) throws, so the navigation is interrupted. Path routes (marker extra "" unset) go on.
     */
    @Test fun uriRoutesGoOnInTheAppsProcessAndStopFromAnother() {
        assertEquals("arrival", navigate { it.build(Uri.parse("stepaward://app$route")) })
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); processName = "other" }))
        assertEquals("arrival", navigate { it.build(route) })
        assertEquals("interrupt", navigate { it.build(Uri.parse("stepaward://app$route")) })
    }
}
