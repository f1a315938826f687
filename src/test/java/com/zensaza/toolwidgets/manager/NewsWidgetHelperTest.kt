package com.zensaza.toolwidgets.manager

import android.appwidget.AppWidgetManager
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

    private fun refreshes() = shadowOf(app).broadcastIntents.filter { it.component?.className == NewsStepWidget::class.java.name }

    /** Polling starts only with a news widget on the home screen; its fast poll sends the widget a refresh, whose action is hidden (""). */
    @Test fun aPlacedNewsWidgetIsRefreshedWhileTheAppIsInFront() {
        widgets.setRequestPinAppWidgetSupported(true)
        NewsWidgetHelper.startIfWidgetPresent(app)
        Thread.sleep(1_500)
        shadowOf(getMainLooper()).idle()
        assertTrue(refreshes().isEmpty())

        widgets.createWidget(NewsStepWidget::class.java, R.layout.layout_widget_step_progress)
        NewsWidgetHelper.startIfWidgetPresent(app)
        val end = System.currentTimeMillis() + 5_000
        while (refreshes().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idle()
        }
        assertEquals(listOf(""), refreshes().map { it.action })
    }
}
