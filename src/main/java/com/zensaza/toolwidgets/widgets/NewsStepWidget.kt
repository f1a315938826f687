package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.tormevik.toolwidgets.widgets.StepProgressWidget
import com.zensaza.toolwidgets.manager.NewsWidgetHelper

/**
 * The news-step home-screen widget (xml/news_step_widget_info). It shows the current steps with the step widget's own
 * drawing, on each update and on NewsWidgetHelper's refresh.
 */
class NewsStepWidget : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == NewsWidgetHelper.refreshAction) {
            draw(context)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        draw(context)
    }

    companion object {
        /** Draws every placed news widget with the steps that the step widget last drew (none yet: 0). */
        @JvmStatic
        fun draw(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, NewsStepWidget::class.java))
            manager.updateAppWidget(ids, StepProgressWidget().buildRemoteViews(context, maxOf(StepProgressWidget.lastProgress, 0)))
        }
    }
}
