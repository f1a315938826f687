/*
 * Stores the latest crash text in a singleton and, when reportCrash is called, sends it through
 * ReportSender behind a prefix carrying the product number from BucketManager.
 */
package com.obraren.crash

import android.os.Build
import com.obraren.tool.bucket.BucketManager
import unnamed.ReportSender

object CrashReporter {
    private var pendingInfo: String = ""

    /**
     * Starts empty and each setCrashInfo call overwrites it, so only the most recently set crash
     * text is reported.
     */
    private var crashInfo: String = ""

    fun setCrashInfo(crashInfo: String) {
        this.crashInfo = crashInfo
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }

    fun reportCrash() {
        val message: String = "\u4ea7\u54c1\u53f7" + BucketManager.instance.productNo + "\u53d1\u751f\u4e86\u5d29\u6e83\uff1a\u5d29\u6e83\u4fe1\u606f\u5982\u4e0b\uff1a\n" + crashInfo
        ReportSender.send(message, arrayOf(), false)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken")
        }
    }
}
