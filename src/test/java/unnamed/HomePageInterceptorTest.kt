package unnamed

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Process
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageInterceptorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val interceptor = HomePageInterceptor().apply { init(app) }

    private fun process(postcard: Postcard): String {
        var result = "none"
        try {
            interceptor.process(postcard, object : InterceptorCallback {
                override fun onContinue(postcard: Postcard?) { result = "continue" }
                override fun onInterrupt(exception: Throwable?) { result = "interrupt" }
            })
        } catch (e: Exception) {
            result = e.javaClass.simpleName
        }
        return result
    }

    @Test fun pathAndUriRoutesGoOnInTheAppsOwnProcess() {
        assertEquals("continue", process(Postcard("/main/page", "main")))
        assertEquals("continue", process(Postcard("/main/page", "main", Uri.parse("app://main/page"), null)))
    }

    /** In another process a URI route (every one matches the hidden "" at l.34) is redirected to the hidden home route, ARouter.build("") (l.40), which throws. */
    @Test fun uriRouteFromAnotherProcessStopsAtTheHiddenHomeRoute() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); processName = "other" }))
        assertEquals("continue", process(Postcard("/main/page", "main")))
        assertEquals("InitException", process(Postcard("/main/page", "main", Uri.parse("app://main/page"), null)))
    }
}
