package com.xm.ark.standard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Looper.getMainLooper
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.tormevik.toolwidgets.widgets.StepProgressWidget
import com.xm.ark.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun newProcess() = ReflectionHelpers.setStaticField(PermissionRequestHelper::class.java, "instance", null)

    @Before fun freshInstall() {
        Utils.init(RuntimeEnvironment.getApplication()) // the host's part: utilcodex's provider does it on a device
        newProcess()
        SPUtils.getInstance().clear()
    }

    @Test fun statementPageShowsHalfASecondIntoTheRequestAndClosesWhenItEnds() {
        val helper = PermissionRequestHelper.getInstance()
        helper.recordRequest("The camera scans the code")
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        val page = Robolectric.buildActivity(PermissionStatementActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("The camera scans the code", page.findViewById<TextView>(R.id.text).text.toString())

        helper.finishRequest()
        shadowOf(getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    /** The SDK keeps its prefs in its own file: a placed step widget's boolean under "" in the app's store is not read. */
    @Test fun aPlacedStepWidgetLeavesTheSdkPrefsAlone() {
        StepProgressWidget().onEnabled(app)
        PermissionRequestHelper.getInstance()
    }

    @Test fun hiddenPermissionNameRunsBothTasksAndTheStatementNeverShows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ran = mutableListOf<String>()
        // the permission name is StringHelper.resolve(""): "" is not in the manifest, so utilcodex answers at once
        // with granted (nothing was asked) and denied ("")
        PermissionRequestHelper.getInstance().requestPermission(activity, "", { ran += "granted" }, { ran += "denied" })
        assertEquals(listOf("granted", "denied"), ran)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(app).nextStartedActivity)

        // after a restart within 24 h: the rejected task runs, then the settings Intent("") finds no activity
        newProcess()
        shadowOf(app).checkActivities(true)
        assertThrows(ActivityNotFoundException::class.java) {
            PermissionRequestHelper.getInstance().requestPermission(activity, "", { ran += "granted" }, { ran += "denied" })
        }
        assertEquals(listOf("granted", "denied", "denied"), ran)
    }
}
