/*
 * Renders a home-screen step-progress widget and keeps it current. Step updates, refresh requests
 * and system update callbacks all pass through buildRemoteViews. That method picks either a full
 * progress layout or a fallback layout from connectivity and channel, and pushUpdate or onUpdate
 * hands the result to AppWidgetManager. The full layout is filled by updateTitle,
 * updateProgressView and updateStepView against a fixed goal of 8000 steps, and bindClickIntents
 * wires two taps into activity launches. The companion's lastProgress is the only in-memory state
 * kept between broadcasts.
 */
package com.tormevik.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.renrilin.stepaward.base.utils.Rom
import com.tormevik.toolwidgets.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import unnamed.AppContainer
import unnamed.ChannelInfo
import unnamed.ConnectionState
import com.obraren.tool.utils.PrefsUtils as PrefsUtil
import unnamed.StringDecryptor
import com.image.scanner.util.EventTracker as Tracker

class StepProgressWidget : AppWidgetProvider() {

    companion object {
        @JvmField
        val ACTION_DATA_SYNC = StringDecryptor.decrypt("")
        @JvmField
        val ACTION_STEP_UPDATE = StringDecryptor.decrypt("")
        @JvmField
        val ACTION_REFRESH = StringDecryptor.decrypt("")

        /**
         * Holds the last step count drawn on the full layout, and is set only when
         * buildRemoteViews takes that branch. Android creates a new receiver for each broadcast,
         * so this companion field carries the value between them, but only while the process
         * lives. Before the first such build it is -1: a refresh then shows 0% and a countdown of
         * 8001.
         */
        @JvmField
        var lastProgress = -1

        @JvmStatic
        fun getWidgetName(): String = StepProgressWidget::class.java.simpleName

        /**
         * Gives one of two labels, used as the third value of the tracking events in onEnabled and
         * onDisabled. The first label is chosen only when the channel differs from the compared
         * value and ConnectionState reports neither online nor metered.
         */
        fun getStatusText(): String {
            return if (ChannelInfo.channel() != StringDecryptor.decrypt("") && (!ConnectionState.isOnline() && !ConnectionState.isMetered())) {
                StringDecryptor.decrypt("")
            } else {
                StringDecryptor.decrypt("")
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive dispatches the standard widget actions to onUpdate, onEnabled and
        // onDisabled, so those still run before the custom actions are matched below.
        super.onReceive(context, intent)
        when (intent?.action) {
            ACTION_STEP_UPDATE -> {
                // A missing extra reads as 0.
                val step = intent!!.getIntExtra(StringDecryptor.decrypt(""), 0)
                StringDecryptor.decrypt("") + step
                pushUpdate(context, step)
            }
            ACTION_REFRESH -> {
                StringDecryptor.decrypt("")
                // Redraws with the cached count rather than a fresh one, possibly in the other
                // layout if connectivity has changed since.
                pushUpdate(context, lastProgress)
            }
            else -> {
                StringDecryptor.decrypt("") + intent?.action
            }
        }
    }

    /**
     * Runs when the first instance of this widget is placed.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        StringDecryptor.decrypt("")

        PrefsUtil.saveBoolean(StringDecryptor.decrypt(""), true)

        // Both branches send a tracking event whose third value is getStatusText();
        // Rom.isTargetRom() only selects which of the two calls runs.
        if(Rom.isTargetRom()){
            Tracker.trackWithKeyValues(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getStatusText(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }else{
            Tracker.trackWithKeyValues(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getStatusText(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
    }

    /**
     * Runs when the last instance is removed.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        StringDecryptor.decrypt("")

        if(Rom.isTargetRom()){
            Tracker.trackWithKeyValues(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getStatusText(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }else{
            Tracker.trackWithKeyValues(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getStatusText(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        StringDecryptor.decrypt("")
        for (id in appWidgetIds) {
            StringDecryptor.decrypt("") + id
            // Always builds with step 0, so placed or periodically updated instances show 0% until
            // an ACTION_STEP_UPDATE arrives. In the full layout this also resets lastProgress to
            // 0.
            appWidgetManager.updateAppWidget(id, buildRemoteViews(context, 0))
        }
    }

    /**
     * Builds the views for one step count. The full layout is used when ConnectionState reports
     * online or metered, or the channel matches the compared value.
     */
    fun buildRemoteViews(context: Context, step: Int): RemoteViews {
        val channel = ChannelInfo.channel()
        StringDecryptor.decrypt("") + channel + StringDecryptor.decrypt("") + (ConnectionState.isOnline() || ConnectionState.isMetered())
        return if ((ConnectionState.isOnline() || ConnectionState.isMetered()) || channel == StringDecryptor.decrypt("")) {
            RemoteViews(context.packageName, R.layout.layout_widget_step_progress).apply {
                setTextViewText(R.id.tv_step, step.toString())
                updateTitle(step, this)
                updateProgressView(step, this)
                // Recording the step here lets a later ACTION_REFRESH redraw the same value.
                lastProgress = step

                updateStepView(step, this)
                bindClickIntents(context, this)
            }
        } else {
            // Fallback: a single button over rl_root that opens the launch activity with
            // ACTION_REFRESH; lastProgress is left unchanged.
            val views = RemoteViews(context.packageName, R.layout.layout_cash_widget)
            val intent = Intent(context, AppContainer.instance().navigator().launchActivity()).apply {
                action = ACTION_REFRESH
                putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            }
            // The hook calls around PendingIntent.getActivity take the same context, request code,
            // intent and flags as the real call, so they must change together with it.
            PushAutoTrackHelper.hookIntentGetActivity(context, 92, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // Request code 92, action and target match the refresh intent in bindClickIntents, so
            // Android treats both as one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras
            // whenever either one is built.
            val refreshIntent = PendingIntent.getActivity(context, 92, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            PushAutoTrackHelper.hookPendingIntentGetActivity(refreshIntent, context, 92, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            views.setTextViewText(R.id.tv_btn_text, StringDecryptor.decrypt(""))
            views.setOnClickPendingIntent(R.id.rl_root, refreshIntent)
            views
        }
    }

    /**
     * On the full layout, ll_activity opens the launch activity through createLaunchIntent under
     * request code 91, and ll_step opens it with ACTION_REFRESH under 92. Both are activity
     * PendingIntents, so these taps start an activity and are not delivered to onReceive.
     */
    fun bindClickIntents(context: Context, views: RemoteViews) {
        val intent = createLaunchIntent(context)
        PushAutoTrackHelper.hookIntentGetActivity(context, 91, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pendingIntent = PendingIntent.getActivity(context, 91, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 91, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.ll_activity, pendingIntent)

        val intentRefresh = Intent(context, AppContainer.instance().navigator().launchActivity()).apply {
            action = ACTION_REFRESH
            putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
        PushAutoTrackHelper.hookIntentGetActivity(context, 92, intentRefresh, PendingIntent.FLAG_UPDATE_CURRENT)
        val refreshIntent = PendingIntent.getActivity(context, 92, intentRefresh, PendingIntent.FLAG_UPDATE_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetActivity(refreshIntent, context, 92, intentRefresh, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.ll_step, refreshIntent)
    }


    /**
     * Updates every placed instance at once through the provider's ComponentName, unlike onUpdate,
     * which updates only the ids it is given.
     */
    fun pushUpdate(context: Context, step: Int) {
        val views = buildRemoteViews(context, step)
        val manager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, StepProgressWidget::class.java)
        manager.updateAppWidget(thisWidget, views)
    }

    /** 更新步数和金额 */
    fun updateStepView(step: Int, views: RemoteViews) {
        setStepIcon(step, views)
        views.setTextViewText(R.id.tv_step_title, StringDecryptor.decrypt(""))

        // Shown on every full-layout build.
        views.setViewVisibility(R.id.rl_anim_money, View.VISIBLE)
    }

    fun setStepIcon(step: Int, views: RemoteViews) {
        when {
            step <= 500 -> views.setImageViewResource(R.id.iv_step, R.drawable.icon_widget_progress_step)
            step <= 1000 -> views.setImageViewResource(R.id.iv_step, R.drawable.icon_widget_progress_step)
            else -> views.setImageViewResource(R.id.iv_step, R.drawable.icon_widget_progress_step)
        }
    }

    /** 更新标题 */
    fun updateTitle(step: Int, views: RemoteViews) {
        // At or above the 8000-step goal the title gets a fixed text and the countdown is skipped.
        if (step >= 8000) {
            views.setTextViewText(R.id.tv_title, StringDecryptor.decrypt(""))
            return
        }

        // Otherwise the title shows the steps left: step 3000 appends 5000.
        views.setTextViewText(R.id.tv_title, StringDecryptor.decrypt("") + (8000 - step).toString() + "")

    }

    /** 更新进度 */
    fun updateProgressView(step: Int, views: RemoteViews) {
        if (step > 8000) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_100)
        }

        // Percentage of the 8000 goal, truncated toward zero: 3000 gives 37.5, shown as 37%. 7999
        // gives 99, so 100% appears only at the goal. The value is not capped: 16000 shows 200%.
        val progress = (step * 1.0 / 8000 * 100).toInt()
        StringDecryptor.decrypt("") + progress
        views.setTextViewText(R.id.tv_step_progress, progress.toString() + "%")

        // Maps the percentage onto five images: 37 falls in 21..40 and gets the 40 image. A result
        // of 0 or below matches no branch and keeps the layout's own image.
        if (progress in 1..20) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_20)
        } else if (progress in 21..40) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_40)
        } else if (progress in 41..60) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_60)
        } else if (progress in 61..80) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_80)
        } else if (progress in 81..99) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_99)
        } else if (progress >= 100) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_100)
        }
    }

    /**
     * NEW_TASK is needed to start an activity from outside an activity context. CLEAR_TASK
     * discards that app task's existing stack so the launch activity opens fresh.
     */
    fun createLaunchIntent(context: Context): Intent {
        return Intent(context, AppContainer.instance().navigator().launchActivity()).apply {
            putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

}
