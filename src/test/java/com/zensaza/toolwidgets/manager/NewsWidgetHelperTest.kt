/*
 * Checks the news widget support: NewsWidgetHelper starts polling only when a news widget is
 * placed, each poll sends a broadcast to NewsStepWidget, and that widget draws the step count from
 * StepProgressWidget.lastProgress. Placed widgets come from Robolectric's shadow AppWidgetManager,
 * and refreshes are read from the broadcasts the shadow application recorded.
 */
package com.zensaza.toolwidgets.manager

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import com.tormevik.toolwidgets.widgets.StepProgressWidget
import android.os.Looper.getMainLooper
import com.tormevik.toolwidgets.R
import com.zensaza.toolwidgets.widgets.NewsStepWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsWidgetHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Only broadcasts aimed at NewsStepWidget's class count as refreshes.
     */
    private fun refreshes() = shadowOf(app).broadcastIntents.filter { it.component?.className == NewsStepWidget::class.java.name }

    /** Polling starts only with a news widget on the home screen; its fast poll sends the widget a refresh, whose action is hidden (""). */
    @Test fun aPlacedNewsWidgetIsRefreshedWhileTheAppIsInFront() {
        widgets.setRequestPinAppWidgetSupported(true)
        NewsWidgetHelper.startIfWidgetPresent(app)
        // 1.5 s of real time and an idle pass leave room for a poll; none may arrive while no
        // widget is placed.
        Thread.sleep(1_500)
        shadowOf(getMainLooper()).idle()
        assertTrue(refreshes().isEmpty())

        widgets.createWidget(NewsStepWidget::class.java, R.layout.layout_widget_step_progress)
        NewsWidgetHelper.startIfWidgetPresent(app)
        val end = System.currentTimeMillis() + 5_000
        // Checks for up to 5 s of real time, idling the main looper between checks, until a
        // refresh is recorded.
        while (refreshes().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idle()
        }
        assertEquals(listOf(""), refreshes().map { it.action })
    }

    private fun texts(id: Int) = listOf(R.id.tv_step, R.id.tv_title, R.id.tv_step_progress)
        .map { widgets.getViewFor(id).findViewById<TextView>(it).text.toString() }

    /** A placed news widget draws the steps as the step widget does: on its update, on refresh() and on the refresh broadcast. */
    @Test fun aPlacedNewsWidgetShowsTheStepsOnUpdateAndOnRefresh() {
        // lastProgress is a shared static, so it is reset first; with -1 the widget still shows 0
        // steps.
        StepProgressWidget.lastProgress = -1
        val id = widgets.createWidget(NewsStepWidget::class.java, R.layout.layout_widget_step_progress)
        assertEquals(listOf("0", "8000", "0%"), texts(id))
        StepProgressWidget.lastProgress = 4200
        NewsWidgetHelper.refresh(app)
        // 4200 steps against the 8000 target leave 3800 and make 52.5 %, shown as 52 %.
        assertEquals(listOf("4200", "3800", "52%"), texts(id))
        StepProgressWidget.lastProgress = 8000
        NewsStepWidget().onReceive(app, Intent(app, NewsStepWidget::class.java).setAction(NewsWidgetHelper.refreshAction))
        // Reaching the 8000 target shows 100 %.
        assertEquals("100%", texts(id)[2])
    }
}
