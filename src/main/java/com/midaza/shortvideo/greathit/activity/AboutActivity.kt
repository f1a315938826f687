/*
 * Shows an about screen with the app version and wires its click handlers, each of which ends by
 * reporting the click to analytics. onCreate inflates the layout, then showVersionText writes the
 * version and installs the listeners. The handlers are companion functions that receive the
 * activity and work on its views and fields. Tapping the app name repeatedly counts down
 * deviceInfoCountdown; once it reaches zero, a hidden text view is filled with channel, device and
 * SDK details. Tapping that text copies it to the clipboard, and onNewIntent forwards new intents
 * to push tracking.
 */
package com.midaza.shortvideo.greathit.activity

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
import com.midaza.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.tool.utils.ClipboardUtils
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.support.functions.FunctionEntrance

import unnamed.ActivityChannelHelper as ActivityChannelUtils
import unnamed.ChannelHelper as ChannelUtils
import unnamed.DeviceHelper as DeviceUtils

class AboutActivity : Activity() {

    /**
     * App-name taps left before device info appears; it stops at 0, so eight taps bring it down,
     * toasts show at 3, 2, 1 and 0, and the ninth and later taps show the info.
     */
    var deviceInfoCountdown = 8

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Listeners are installed inside showVersionText, so dropping this call would also leave
        // every button without a handler.
        showVersionText()
    }

    fun setupClickListeners() {
        // Each lambda passes this activity on, because the companion handlers have no instance of
        // their own.
        findViewById<ImageView>(R.id.about_back).setOnClickListener { view -> onBackClick(this, view) }
        findViewById<LinearLayout>(R.id.about_proto).setOnClickListener { view -> onProtoClick(this, view) }
        findViewById<LinearLayout>(R.id.about_privacy).setOnClickListener { view -> onPrivacyClick(this, view) }
        findViewById<TextView>(R.id.about_app_name).setOnClickListener { view -> onAppNameClick(this, view) }
        findViewById<TextView>(R.id.app_info).setOnClickListener { view -> onAppInfoClick(this, view) }
    }

    fun showVersionText() {
        val tvVersion = findViewById<TextView>(R.id.about_app_version)
        tvVersion.text = String.format("Version %s", AppUtils.getAppVersionName())
        setupClickListeners()
    }

    fun copyText(textView: TextView?) {
        // Copies only a present, non-empty text, so tapping app_info before it has been filled
        // copies nothing and shows no toast.
        if (textView != null && !TextUtils.isEmpty(textView.text)) {
            ClipboardUtils.copy(this, textView.text.toString())
            ToastUtils.showShort("复制成功")
        }
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the new intent to the push tracking helper after normal handling.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

    companion object {

        @SensorsDataInstrumented
        fun onPrivacyClick(activity: AboutActivity, view: View) {
            FunctionEntrance.launchPolicyPage(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 连续点击应用名称若干次后显示设备信息
        @SensorsDataInstrumented
        fun onAppNameClick(activity: AboutActivity, view: View) {
            activity.apply {
                // At 0 the count is no longer decremented, and each tap rebuilds the info text.
                if (deviceInfoCountdown == 0) {
                    findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
                    // The !! on getService throws a NullPointerException if no
                    // IModuleSceneAdService is registered.
                    findViewById<TextView>(R.id.app_info).text = String.format(
                        "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                        ChannelUtils.getChannel(activity),
                        ChannelUtils.getRawChannel(activity),
                        ActivityChannelUtils.getActivityChannel(),
                        DeviceUtils.getDeviceId(activity),
                        ModuleService.getService(IModuleSceneAdService::class.java)!!.getSDKVersionName()
                    )
                } else {
                    deviceInfoCountdown--
                    if (deviceInfoCountdown <= 3) {
                        val message =
                            String.format("还有%s展示设备信息", deviceInfoCountdown)
                        ToastUtils.showShort(message)
                    }
                }
            }
            // This runs on every tap, including taps that only decrement the count.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        fun onProtoClick(activity: AboutActivity, view: View) {
            FunctionEntrance.launchAgreementPage(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        fun onBackClick(activity: AboutActivity, view: View) {
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        fun onAppInfoClick(activity: AboutActivity, view: View) {
            activity.copyText(activity.findViewById(R.id.app_info))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
