/*
 * Sets the product number on BucketManager and the crash text on CrashReporter. Then checks that
 * reportCrash writes one ReportSender log line that joins both in the fixed Chinese wording.
 */
package com.obraren.crash

import com.obraren.tool.bucket.BucketManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {
    @Test fun theReportNamesTheProductAndCarriesTheCrashInfo() {
        BucketManager.instance.productNo = "17305"
        CrashReporter.setCrashInfo("NullPointerException at Main")
        // single() also fails if the report is logged more than once.
        CrashReporter.reportCrash()
        assertEquals("产品号17305发生了崩溃：崩溃信息如下：\nNullPointerException at Main",
            ShadowLog.getLogsForTag("ReportSender").single().msg)
    }
}
