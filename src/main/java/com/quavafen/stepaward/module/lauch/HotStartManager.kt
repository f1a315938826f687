package com.quavafen.stepaward.module.lauch

import android.app.Activity
import android.app.Application
import android.content.Intent

/**
 * Shows the splash page when the app comes back from the background: the app is in the background once none of its
 * activities is in front. Activities that are not "normal" (the launch and splash pages, and those that
 * setActivityState names so) do not bring the splash page.
 */
object HotStartManager {
    private val notNormal = mutableSetOf(LaunchActivity::class.java.name, LaunchAdActivity::class.java.name)
    private var application: Application? = null
    private var started = 0
    private var inBackground = false

    fun onActivityEnter(activity: Activity) {
        if (activity.application !== application) {
            application = activity.application
            started = 0
            inBackground = false
        }
        started++
        if (started == 1 && inBackground && activity.javaClass.name !in notNormal) {
            activity.startActivity(Intent(activity, LaunchAdActivity::class.java))
        }
        inBackground = false
    }

    fun onActivityLeave(activity: Activity) {
        started--
        if (started == 0 && !activity.isChangingConfigurations) {
            inBackground = true
        }
    }

    fun setActivityState(className: String, isNormal: Boolean) {
        if (isNormal) notNormal.remove(className) else notNormal.add(className)
    }
}
