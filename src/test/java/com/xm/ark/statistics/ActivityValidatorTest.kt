package com.xm.ark.statistics

import com.blankj.utilcode.util.Utils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityValidatorTest {
    @Test fun checkingAKnownAndAnUnknownPageFormatsTheNoticeWithoutShowingIt() {
        Utils.init(RuntimeEnvironment.getApplication())
        ActivityValidator.getInstance().addActivity("MainActivity")
        ActivityValidator.getInstance().checkActivity("MainActivity")
        ActivityValidator.getInstance().checkActivity("Unknown") // showToast is empty
    }
}
