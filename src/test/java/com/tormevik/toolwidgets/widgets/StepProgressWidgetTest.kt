package com.tormevik.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.tormevik.toolwidgets.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StepProgressWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun texts(v: View) = listOf(R.id.tv_step, R.id.tv_title, R.id.tv_step_progress).map { v.findViewById<TextView>(it).text.toString() }

    @Test fun updatesDrawTheStepsAndTapsOpenTheApp() {
        val id = widgets.createWidget(StepProgressWidget::class.java, R.layout.layout_widget_step_progress)
        assertEquals(listOf("0", "8000", "0%"), texts(widgets.getViewFor(id)))
        // the launcher's next update, then it draws the widget afresh from what it was last sent
        StepProgressWidget().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id)
        assertEquals(listOf("0", "8000", "0%"), texts(widgets.getViewFor(id)))
        widgets.getViewFor(id).findViewById<View>(R.id.ll_activity).performClick()
        assertEquals(LaunchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // a step update: its action and its extra's key are hidden (""); it goes to every widget by the provider's
        // name, which Robolectric's widget manager does not pass on, so its views are drawn here
        StepProgressWidget().onReceive(app, Intent(StepProgressWidget.ACTION_STEP_UPDATE).putExtra("", 4200))
        assertEquals(4200, StepProgressWidget.lastProgress)
        val views = StepProgressWidget().buildRemoteViews(app, 4200).apply(app, FrameLayout(app))
        assertEquals(listOf("4200", "3800", "52%"), texts(views))
    }
}
