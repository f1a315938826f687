/*
 * Checks that ActivityValidator stays silent for a page name it was given and shows a toast naming
 * any page it was not given.
 */
package com.xm.ark.statistics

import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityValidatorTest {
    @Test fun onlyAnUnknownPageShowsTheNotice() {
        Utils.init(RuntimeEnvironment.getApplication())
        ActivityValidator.getInstance().addActivity("MainActivity")
        ActivityValidator.getInstance().checkActivity("MainActivity")
        assertEquals(0, ShadowToast.shownToastCount())
        ActivityValidator.getInstance().checkActivity("Unknown")
        // The expected text is the app's format string resource with the unknown page's name put
        // into it.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_show_invalid_activity, "Unknown"),
            ShadowToast.getTextOfLatestToast())
    }
}
