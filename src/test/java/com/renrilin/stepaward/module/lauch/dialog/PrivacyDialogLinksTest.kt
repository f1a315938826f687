/*
 * Clicks the user agreement and privacy spans that LongLongDialog builds. It then checks, through
 * log entries under the FunctionEntrance tag, that they opened the two pages in that order.
 */
package com.renrilin.stepaward.module.lauch.dialog

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PrivacyDialogLinksTest {
    /** The dialogs' agreement and policy links go to the SDK's pages (FunctionEntrance). */
    @Test fun theLinksOpenTheAgreementAndThePolicyPages() {
        val app = RuntimeEnvironment.getApplication()
        val dialog = LongLongDialog(app)
        // The spans are clicked directly with a throwaway View, so the dialog never has to be
        // shown.
        dialog.createUserAgreementSpan(0).onClick(View(app))
        dialog.createPrivacySpan(0).onClick(View(app))
        // Only the text before the first colon of each log message is compared.
        assertEquals(listOf("launchAgreementPage", "launchPolicyPage"),
            ShadowLog.getLogsForTag("FunctionEntrance").map { it.msg.substringBefore(":") })
    }
}
