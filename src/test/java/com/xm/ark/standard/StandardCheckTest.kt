/*
 * Checks when StandardCheckManager shows its check dialog: only on a check made more than 20 s
 * after the first one, and then only once, even after a restart of the manager. A fresh install is
 * set up before each test by clearing the default prefs store and the manager singleton, so every
 * test begins with no first-check time recorded.
 */
package com.xm.ark.standard

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.xm.ark.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StandardCheckTest {
    /**
     * Nulling the static instance makes the next check create a new manager, as a restarted
     * process would, while the prefs store keeps its contents.
     */
    private fun newProcess() = ReflectionHelpers.setStaticField(StandardCheckManager::class.java, "instance", null)

    @Before fun freshInstall() {
        Utils.init(RuntimeEnvironment.getApplication()) // the host's part: utilcodex's provider does it on a device
        newProcess()
        SPUtils.getInstance().clear()
    }

    @Test fun checkShowsItsDialogOnceMoreThanTwentySecondsAfterTheFirstCheck() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        StandardCheckManager.check(activity)
        // Exactly 20 s after the first check is not yet enough, so the second check shows nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20))
        StandardCheckManager.check(activity)
        assertEquals(0, ShadowDialog.getShownDialogs().size)

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        // At 21 s past the first check, the third check shows the dialog.
        StandardCheckManager.check(activity)
        val dialog = ShadowDialog.getLatestDialog() as CheckStandardDialog
        // titles and hints are hidden strings: only the item numbers are left
        assertEquals("1\n \n2\n \n3\n ", dialog.findViewById<TextView>(R.id.result).text.toString())
        dialog.findViewById<View>(R.id.ok_btn).performClick()
        assertFalse(dialog.isShowing)

        // The checks that follow, including one 21 s after a restart, show no second dialog, so
        // the count stays at one.
        StandardCheckManager.check(activity)
        newProcess()
        StandardCheckManager.check(activity)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21))
        StandardCheckManager.check(activity)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test fun checkAfterAPermissionRequestReadsTheSharedHiddenKeyAndThrows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PermissionRequestHelper.getInstance().saveRequestTime("") // a long under the hidden key ""
        StandardCheckManager.check(activity)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertThrows(ClassCastException::class.java) { StandardCheckManager.check(activity) }
    }
}
