package com.quavafen.stepaward

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.obraren.tool.network.NetworkApi
import unnamed.HotStartProvider

/**
 * Start-up work that has no other place: the utilities and ARouter are set up, and the hot-start service hears when
 * activities come to the front and leave it.
 */
open class StepAwardApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        NetworkApi.init(this)
        ARouter.init(this)
        val hotStart = ARouter.getInstance().navigation(HotStartProvider::class.java)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) = hotStart.onActivityEnter(activity)
            override fun onActivityStopped(activity: Activity) = hotStart.onActivityLeave(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
