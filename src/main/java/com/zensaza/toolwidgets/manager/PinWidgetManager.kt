/*
 * Asks the launcher to pin StepProgressWidget, then runs a caller callback. ensurePinnedWidget
 * skips the request in audit or restricted mode, or when the app is not in the foreground.
 * Otherwise pinWidgetThen checks, in order, whether the widget already has instances and whether
 * the shared pinRequested flag is set. If neither holds, it tracks an event, calls
 * requestPinWidget and can set the flag. Along every one of these paths onDone is invoked exactly
 * once.
 */
package com.zensaza.toolwidgets.manager

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.image.scanner.util.EventTracker as TrackUtils
import com.tormevik.toolwidgets.widgets.StepProgressWidget
import com.obraren.step_obraren.StringHelper
import kotlin.jvm.JvmStatic
import unnamed.AdPrefs

/**
 * 添加小部件-请求方式
 */
class PinWidgetManager {
  /**
   * Requests a pin only on API 26 and later, when the launcher reports that it supports pin
   * requests. Otherwise nothing is requested and no event is tracked.
   */
  private fun requestPinWidget(context: Context, provider: Class<*>, source: String) {
    val manager: AppWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
    val componentName: ComponentName = ComponentName(context, provider)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (manager != null && manager.isRequestPinAppWidgetSupported) {
        StringHelper.decode("")
        val intent = Intent()
        intent.action = pinAction
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Request code 0 with FLAG_UPDATE_CURRENT means every request reuses the same broadcast
        // PendingIntent. The hook calls around it pass the identical arguments.
        val success: PendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(success, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // This call returns immediately. The system then asks the user, and sends the success
        // intent only if the widget actually gets pinned.
        manager.requestPinAppWidget(
          componentName, Bundle(),
          success)
        // An extra event carrying source is tracked only on the two ROMs checked through RomUtils.
        // On any other ROM, nothing is tracked at this point.
        if (RomUtils.isVivo()) {
          TrackUtils.trackWithKeyValues(
            StringHelper.decode(""),
            StringHelper.decode(""), source, StringHelper.decode(""), StringHelper.decode("")
          )
        } else if (RomUtils.isXiaomi()) {
          TrackUtils.trackWithKeyValues(
            StringHelper.decode(""),
            StringHelper.decode(""), source, StringHelper.decode(""), StringHelper.decode("")
          )
        }
      }
    } else {
      StringHelper.decode("")
    }
  }

  private fun pinWidgetThen(context: Context, markRequested: Boolean, onDone: Function0<Unit>) {
    // A widget that is already pinned needs no request; the callback still runs.
    if (PinWidgetHelper.isWidgetPinned(context)) {
      StringHelper.decode("")
      onDone.invoke()
      return
    }
    // pinRequested lives in the companion, so it is shared by all instances. Once set, it
    // suppresses later requests until setPinRequested(false) is called.
    if (pinRequested) {
      onDone.invoke()
      return
    }
    TrackUtils.trackWithKeyValues(
      StringHelper.decode(""), StringHelper.decode(""),
      StepProgressWidget.getWidgetName(),
      StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), ""
    )
    requestPinWidget(
      context,
      StepProgressWidget::class.java,
      StepProgressWidget.getWidgetName()
    )
    // When markRequested is false, the flag is left alone, so the request can be made again on a
    // later call.
    if (markRequested) {
      pinRequested = true
    }
    onDone.invoke()
  }

  fun ensurePinnedWidget(
    context: Context,
    markRequested: Boolean,
    onDone: Function0<Unit>
  ) {
    // In audit or restricted mode, the callback runs without any pin attempt.
    if (AdPrefs.isAuditMode() || AdPrefs.isRestrictedMode()) {
      StringHelper.decode("")
      onDone.invoke()
      return
    }
    if (AppUtils.isAppForeground()) {
      pinWidgetThen(context, markRequested, onDone)
    } else {
      onDone.invoke()
    }
  }

  companion object PinWidgetHelper {
    @JvmField
    val widgetTag:String = StringHelper.decode("")

    private val pinAction:String = StringHelper.decode("")

    @JvmField
    val eventCategory:String = StringHelper.decode("")

    @JvmField
    val eventKey:String = StringHelper.decode("")

    @JvmField
    val trackEventName:String = StringHelper.decode("")
    /**
     * Plain in-memory state, so it is false again after every process start.
     */
    private var pinRequested:Boolean = false

    @JvmStatic
    fun isWidgetPinned(context: Context): Boolean {
        return hasWidgetInstances(context, StepProgressWidget::class.java)
    }

    /**
     * Returns true when AppWidgetManager reports at least one id for the provider.
     */
    private fun hasWidgetInstances(context: Context, provider: Class<*>): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        val component = ComponentName(context, provider)
        val ids = manager.getAppWidgetIds(component)
        return ids.isNotEmpty()
    }

    fun setPinRequested(value: Boolean) {
        this.pinRequested = value
    }
  }
}
