/*
 * Shows an about screen with the app version, a back button, agreement and policy links, and a
 * hidden diagnostics panel. onCreate sets the layout and then calls showVersion, which fills in
 * the version text and wires every click handler through bindClickListeners, so the handlers exist
 * only once the layout is in place. Repeated taps on the app name lower remainingCount. Once it
 * reaches zero, the next tap fills and reveals a text view with channel, device and ad SDK
 * details, and tapping that text copies it.
 */
package com.solvotor.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.support.functions.FunctionEntrance
import com.solvotor.shortvideo.greathit.R
import com.obraren.tool.utils.ClipboardUtils

import unnamed.ActivityChannelHelper
import unnamed.ChannelHelper
import unnamed.DeviceHelper

class AboutActivity : Activity() {
    /**
     * Counts down from 8, and only the tap that finds it at 0 shows the panel, so nine taps are
     * needed in all.
     */
    private var remainingCount = 8
    fun showVersion() {
        (findViewById<TextView>(R.id.about_app_version)).text =
            String.format("Version %s", AppUtils.getAppVersionName())
        bindClickListeners()
    }

    fun bindClickListeners() {
        findViewById<ImageView>(R.id.about_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.about_proto).setOnClickListener {
            FunctionEntrance.launchAgreementPage(this)
        }
        findViewById<LinearLayout>(R.id.about_privacy).setOnClickListener {
            FunctionEntrance.launchPolicyPage(this)
        }
        // Repeated taps on the app name count down until the channel and device info is shown
        findViewById<TextView>(R.id.about_app_name).setOnClickListener {
            if (remainingCount == 0) {
                findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
                val iModuleAdService =
                    ModuleService.getService(IModuleSceneAdService::class.java) as IModuleSceneAdService
                findViewById<TextView>(R.id.app_info).text = String.format(
                    "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                    ChannelHelper.getChannel(this),
                    ChannelHelper.getChannelName(this),
                    ActivityChannelHelper.getActivityChannel(),
                    DeviceHelper.getDeviceName(this),
                    iModuleAdService.sdkVersionName
                )
            } else {
                remainingCount -= 1
                // Hints appear only near the end: the taps that bring the count to 3, 2, 1 and 0
                // each show a toast, including one reporting 0.
                if (remainingCount <= 3) {
                    ToastUtils.showShort(String.format("还有%s展示设备信息", remainingCount))
                }
            }

        }
        findViewById<TextView>(R.id.app_info).setOnClickListener {
            copyText(findViewById<TextView>(R.id.app_info))
        }
    }

    private fun copyText(textView: TextView?) {
        // An absent or empty view is skipped, so no success toast appears in that case.
        if (textView != null && !TextUtils.isEmpty(textView.text)) {
            ClipboardUtils.copy(this, textView.text.toString())
            ToastUtils.showShort("复制成功")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        showVersion()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes each new intent, together with this activity, to PushAutoTrackHelper.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
