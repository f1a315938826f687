/*
 * Builds the main page, taps the tab whose label matches the compass string, and expects the
 * resulting failure chain to contain a NullPointerException thrown from
 * CompassActivity.onViewCreated.
 */
package com.quavafen.stepaward.module.compass

import android.os.Looper.getMainLooper
import android.widget.LinearLayout
import android.widget.TextView
import com.quavafen.stepaward.R
import com.quavafen.stepaward.module.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompassActivityTest {
    /** The page asks for the sensor service under the hidden name "", gets null and throws (CompassActivity.kt:177). */
    @Test fun compassOpensInTheMainPageAndStopsAtTheHiddenServiceName() {
        val main = Robolectric.buildActivity(MainActivity::class.java)
        // runCatching keeps whatever setup or the click throws, so the test can inspect the
        // failure instead of stopping at it.
        val error = runCatching {
            main.setup()
            val tabs = main.get().findViewById<LinearLayout>(R.id.main_tabs)
            (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }
                .first { it.text == main.get().getString(R.string.main_tab_compass) }.performClick()
            // Idling the main looper runs the work that the click posted, so the compass page is
            // created before the outcome is read.
            shadowOf(getMainLooper()).idle()
        }.exceptionOrNull()
        // The exception may be wrapped, so the cause chain is walked to its first
        // NullPointerException; first throws if none is found, which fails the test.
        val stop = generateSequence(error) { it.cause }.first { it is NullPointerException }
        assertTrue(stop.stackTrace.any { it.className == CompassActivity::class.java.name && it.methodName == "onViewCreated" })
    }
}
