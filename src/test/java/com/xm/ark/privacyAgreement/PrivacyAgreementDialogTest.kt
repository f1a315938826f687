/*
 * Checks the two-step privacy dialogs: the back dialog launched over an activity can be left
 * either way, and agreeing on it opens a second dialog whose own choices decide whether the agree
 * or the disagree callback runs. Helpers launch the back dialog and step on to the second one,
 * taking each from ShadowDialog's latest dialog, and the calls list records which callbacks ran.
 */
package com.xm.ark.privacyAgreement

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.xm.ark.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrivacyAgreementDialogTest {
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * JUnit makes a new test instance for each test, so the list starts empty every time.
     */
    private val calls = mutableListOf<String>()

    // the host's part: on a device utilcodex's own provider hands it the Application
    @Before fun host() = Utils.init(RuntimeEnvironment.getApplication())

    private fun launchBack(): BackPrivacyAgreementAuthorizeDialog {
        BackPrivacyAgreementAuthorizeDialog.launch(activity, { calls += "agree" }, { calls += "disagree" })
        val dialog = ShadowDialog.getLatestDialog() as BackPrivacyAgreementAuthorizeDialog
        assertTrue(dialog.isShowing)
        // The back dialog is not cancelable, so a back press or a touch outside cannot skip the
        // choice.
        assertFalse(shadowOf(dialog).isCancelable)
        return dialog
    }

    private fun againOf(back: BackPrivacyAgreementAuthorizeDialog): PrivacyAgreementAgainDialog {
        // Agreeing on the back dialog shows the second dialog on top of it.
        back.findViewById<View>(R.id.agree).performClick()
        val again = ShadowDialog.getLatestDialog() as PrivacyAgreementAgainDialog
        assertTrue(again.isShowing)
        // the description and the disagree label are hidden strings: both are empty
        assertEquals("", again.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals("", again.findViewById<TextView>(R.id.disagree).text.toString())
        return again
    }

    @Test fun backDialogDisagreeClosesItAndCarriesOnAsAgreed() {
        val back = launchBack()
        back.findViewById<View>(R.id.disagree).performClick()
        assertFalse(back.isShowing)
        // Disagreeing on the back dialog closes it yet runs the agree callback, not the disagree
        // one.
        assertEquals(listOf("agree"), calls)
    }

    @Test fun agreeTwiceClosesBothDialogsAndRunsOnAgree() {
        val back = launchBack()
        val again = againOf(back)
        again.findViewById<View>(R.id.agree).performClick()
        assertFalse(again.isShowing)
        // Agreeing on the second dialog also closes the back dialog beneath it.
        assertFalse(back.isShowing)
        assertEquals(listOf("agree"), calls)
    }

    @Test fun againDialogDisagreeClosesTheAppAndCloseFadesItOut() {
        val again = againOf(launchBack())
        again.findViewById<View>(R.id.disagree).performClick()
        assertEquals(listOf("disagree"), calls)
        // Disagreeing on the second dialog runs the disagree callback and finishes the host
        // activity.
        assertTrue(activity.isFinishing)

        // A new back dialog over the same activity leads to a new second dialog through the same
        // helpers.
        val other = againOf(launchBack())
        other.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(other.isShowing)
        // The close button dismisses only after a delay; 300 ms of main-looper time is enough for
        // it to end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(other.isShowing)
    }
}
