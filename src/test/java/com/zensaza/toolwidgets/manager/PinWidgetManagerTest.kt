/*
 * Checks under Robolectric that PinWidgetManager asks the AppWidgetManager to pin one
 * StepProgressWidget when none exists, and adds no second one once it does. Each call runs the
 * completion callback once, which the done counter tracks.
 */
package com.zensaza.toolwidgets.manager

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.tormevik.toolwidgets.widgets.StepProgressWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PinWidgetManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app in front asks the launcher to pin the step widget, then goes on; once pinned, it goes straight on. */
    @Test fun pinningAsksTheLauncherForTheStepWidgetThenGoesOn() {
        val manager = AppWidgetManager.getInstance(app)
        // Makes the shadow manager report pin requests as supported, which is the state the pin
        // path is tested in.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // Resets the pin-requested flag held on the class, so an earlier test in the same process
        // cannot change what the first call does.
        PinWidgetManager.setPinRequested(false)
        var done = 0
        PinWidgetManager().ensurePinnedWidget(app, true) { done++ }
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, StepProgressWidget::class.java)).size)
        assertEquals(1, done)
        // On the second call the widget from the first call already exists, so the count stays 1
        // while done rises to 2.
        PinWidgetManager().ensurePinnedWidget(app, true) { done++ }
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, StepProgressWidget::class.java)).size)
        assertEquals(2, done)
    }
}
