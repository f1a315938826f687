/*
 * Keeps NewsStepWidget refreshed while it is on the home screen, and sends analytics events
 * through SensorsDataAPI. startIfWidgetPresent asks AppWidgetManager whether any instance of the
 * widget exists. The first time it finds one, it starts two RxJava interval timers. The slow timer
 * calls refresh, which redraws the widget directly. The fast timer sends refreshAction to
 * NewsStepWidget, but only while the app is in the foreground. Both timers tick on the io
 * scheduler and deliver on the main thread, and the object-level flag initialized keeps them from
 * being started twice.
 */
package com.zensaza.toolwidgets.manager

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.zensaza.toolwidgets.widgets.NewsStepWidget
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.BuildFlags
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * 新闻widget帮助类
 */
object NewsWidgetHelper {

    @JvmField
    val widgetTag:String = StringHelper.decode("")

    @JvmField
    val trackEventKey:String = StringHelper.decode("")

    @JvmField
    val statusKey:String = StringHelper.decode("")

    /** The action of the refresh broadcast that NewsStepWidget draws on. */
    @JvmField
    val refreshAction: String = StringHelper.decode("")
    private var initialized = false
    /**
     * Period of the slow timer: 1_800_000 ms is 30 minutes. When BuildFlags.isDebug() returns
     * true, it is set to 120_000 ms (2 minutes) just before the timer starts.
     */
    private var slowPollIntervalMs = 1_800_000L
    /**
     * Period of the fast timer: 10_000 ms is 10 seconds. The debug branch assigns the same value,
     * so the period is 10 seconds in both cases.
     */
    private var fastPollIntervalMs = 10_000L

    /**
     * Receives fast-timer ticks and turns each one into a refresh broadcast. Subscription, errors
     * and completion are ignored.
     */
    class FastPollObserver(private val context: Context?) : Observer<Long> {

        override fun onSubscribe(d: Disposable) {}

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

        override fun onNext(tick: Long) {
            StringHelper.decode("")
            StringHelper.decode("")
            sendRefreshBroadcast(context)
        }
    }



    /**
     * Receives slow-timer ticks and redraws the widget directly through refresh on each one.
     * Unlike the fast path, this does not depend on the app being in the foreground.
     */
    class SlowPollObserver(private val context: Context?) : Observer<Long> {

        override fun onSubscribe(d: Disposable) {}

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

        override fun onNext(tick: Long) {
            StringHelper.decode("")
            StringHelper.decode("")
            refresh(context)
        }
    }


    private fun startFastPolling(context: Context?) {
        if (BuildFlags.isDebug()) {
            fastPollIntervalMs = 10_000L
        }
        // The first tick comes after 1000 ms and then every fastPollIntervalMs, so with 10_000
        // ticks arrive at 1 s, 11 s, 21 s and so on. The period is read when this method runs, so
        // changing the field later does not affect a timer that is already running.
        Observable.interval(
          1000,
          fastPollIntervalMs,
          TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FastPollObserver(context))
    }

    private fun startSlowPolling(context: Context?) {
        if (BuildFlags.isDebug()) {
            slowPollIntervalMs = 120_000L
        }
        // With the release period, ticks arrive at 1 s, 1801 s, 3601 s and so on. In debug they
        // arrive at 1 s, 121 s and so on.
        Observable.interval(
          1_000,
          slowPollIntervalMs,
          TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SlowPollObserver(context))
    }

    @JvmStatic
    fun startIfWidgetPresent(context: Context?) {
        // A null context or a widget with no placed instances returns here without setting
        // initialized. A later call, made after the widget is placed, can therefore still start
        // the timers.
        if (!isWidgetPlaced(context, NewsStepWidget::class.java)) {
            StringHelper.decode("")
            return
        }
        if (!initialized) {
            // initialized becomes true only after both timers are subscribed. Every later call
            // then skips this block, even if the widget is removed in the meantime.
            startSlowPolling(context)
            startFastPolling(context)
            initialized = true
        }
    }

    fun refresh(context: Context?) {
        // A null context does nothing; otherwise the widget is redrawn synchronously on the
        // caller's thread.
        context?.let { NewsStepWidget.draw(it) }
    }

    /**
     * 判断小部件是否被添加到桌面（请求 API）
     */
    fun isWidgetPlaced(context: Context?, provider: Class<*>): Boolean {

        // A null context counts as not placed.
        if (context == null) {
            return false
        }

        val manager = AppWidgetManager.getInstance(context.applicationContext)
        val componentName = ComponentName(context, provider)

        // 查询是否已有微件被添加(与桌面是否支持请求添加无关)
        if (manager != null) {
            // The widget is treated as placed only when the provider has at least one app widget
            // id. A null or empty array gives false.
            val existingIds = manager.getAppWidgetIds(componentName)
            return existingIds != null && existingIds.isNotEmpty()
        }

        return false
    }


    /**
     * 发送刷新广播（当应用在前台时）
     */
    private fun sendRefreshBroadcast(context: Context?) {
        // In the background the broadcast is skipped, which leaves the slow timer as the only
        // thing updating the widget.
        if (AppUtils.isAppForeground() && context != null) {
            // An explicit intent addressed to NewsStepWidget, whose action is refreshAction.
            val intent = Intent(context, NewsStepWidget::class.java)
            intent.action = refreshAction

            // 发送广播到系统
            context.sendBroadcast(intent)
        }
    }

    @JvmStatic
    fun trackEvent(eventName: String) {
        StringHelper.decode("") + eventName
        // Sends one event whose properties hold eventName under a single key. If building the JSON
        // fails, the exception is only printed and no event is sent.
        val params = JSONObject()
        try {
            params.put(StringHelper.decode(""), eventName)
            SensorsDataAPI.sharedInstance().track(StringHelper.decode(""), params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackEventWithValue(eventName: String, eventValue: String) {
        val message = StringHelper.decode("") + eventName + StringHelper.decode("") + eventValue
        // 神策埋点
        val params = JSONObject()
        // Same event shape as trackEvent, with eventValue added under a second key.
        try {
            params.put(StringHelper.decode(""), eventName)
            params.put(StringHelper.decode(""), eventValue)
            SensorsDataAPI.sharedInstance().track(StringHelper.decode(""), params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
