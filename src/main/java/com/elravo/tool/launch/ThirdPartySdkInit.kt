/*
 * Sets up crash reporting and Umeng analytics and sharing off the calling thread. initBugly posts
 * the crash-report setup to TaskRunner, and initUmengAsync schedules the Umeng setup 3000 ms
 * later. Both read keys from ServiceRouter's app config and the channel from AppChannelHelper, so
 * that config must be available when the posted tasks run.
 */
package com.elravo.tool.launch

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.router.ServiceRouter
import com.obraren.tool.utils.BuildFlags
import com.obraren.tool.utils.DeviceUtils
import com.obraren.tool.utils.TaskRunner
import unnamed.AppChannelHelper

object ThirdPartySdkInit {

    fun initUmengAsync(app: Application?, debug: Boolean) {
        TaskRunner.postDelayed(
            {
                initUmeng(debug, app)
            },
            3000
        )
    }

    fun initReserved(app: Application?) {

    }

    fun initBugly(app: Application?) {
        TaskRunner.post {
            initCrashReport(app)
        }
    }

    private fun initCrashReport(app: Application?) {
        val userStrategy = CrashReport.UserStrategy(app)
        userStrategy.setAppChannel(AppChannelHelper.getChannel(app))
        userStrategy.setDeviceModel(DeviceUtils.getDeviceModel())
        // The !! throws NullPointerException inside the posted task if getAppConfig() returns
        // null.
        CrashReport.initCrashReport(
            app,
            ServiceRouter.getService().getAppConfig()!!.crashAppId,
            BuildFlags.isDebug(),
            userStrategy
        )
    }

    private fun initUmeng(debug: Boolean, app: Application?) {
        // With debug=true Umeng is only pre-initialized, with no secret and no share or WeChat
        // setup. With false it gets a full init plus share configuration.
        if (debug) {
            UMConfigure.preInit(
                app,
                ServiceRouter.getService().getAppConfig()!!.umengAppKey,
                AppChannelHelper.getChannel(app)
            )
            UMConfigure.setLogEnabled(BuildFlags.isDebug())
        } else {
            UMConfigure.setLogEnabled(BuildFlags.isDebug())
            UMConfigure.init(
                app,
                ServiceRouter.getService().getAppConfig()!!.umengAppKey,
                AppChannelHelper.getChannel(app),
                UMConfigure.DEVICE_TYPE_PHONE,
                ServiceRouter.getService().getAppConfig()!!.umengSecret
            )
            val config = UMShareConfig()
            // Asks the share API to require authorization again when it fetches user info.
            config.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(app).setShareConfig(config)
            PlatformConfig.setWeixin(
                ServiceRouter.getService().getAppConfig()!!.wxAppId,
                ServiceRouter.getService().getAppConfig()!!.wxSecret
            )
            // app!! throws if app is null. The file-provider authority is the package name
            // followed by a resolved suffix.
            PlatformConfig.setWXFileProvider("${app!!.packageName}${StringHelper.resolve("")}")
        }
    }

}
