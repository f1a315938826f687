/*
 * Exposes hot-start tracking as a HotStartProvider service that ARouter can route to: each
 * activity enter, leave and state callback is handed straight to HotStartManager, and this class
 * keeps no state of its own.
 */
package com.quavafen.stepaward.module.lauch

import android.app.Activity
import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.HotStartProvider

/**
 * ARouter resolves this implementation by the path given here.
 */
@Route(path = "/hotStart/HotStartService")
class HotStartService : HotStartProvider {
    /**
     * There is nothing to set up, because every callback delegates to HotStartManager.
     */
    override fun init(context: Context?) {
    }

    override fun onActivityEnter(activity: Activity) {

        HotStartManager.onActivityEnter(activity)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken")
    }

    override fun onActivityLeave(activity: Activity) {

        HotStartManager.onActivityLeave(activity)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java")
    }

    override fun setActivityState(mClassName: String, isNormal: Boolean) {

        // The class name and the isNormal flag reach HotStartManager unchanged.
        HotStartManager.setActivityState(mClassName, isNormal)
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc")
    }
}
