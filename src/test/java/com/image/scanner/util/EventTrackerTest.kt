/*
 * Checks EventTracker.trackWithKeyValues. An event name and alternating keys and values must
 * become a Sensors Analytics event, each key taking the next argument as its value. A trailing key
 * without a value gets an empty string.
 */
package com.image.scanner.util

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    @Test fun pairsBecomePropertiesAndALoneKeyGetsAnEmptyValue() {
        SensorsDataAPI.startWithConfigOptions(RuntimeEnvironment.getApplication(), SAConfigOptions(""))
        val events = LinkedBlockingQueue<JSONObject>()
        // The listener receives each tracked event as JSON, and the queue carries it to the test
        // thread for the asserts.
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(json: JSONObject) { events.add(json) }
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
        // Worked case: "from" pairs with "home", and "lone" is left without a value.
        EventTracker.trackWithKeyValues("scan_open", "from", "home", "lone")
        // The wait allows up to 10 s for the SDK to report; a null result fails at !!.
        val event = events.poll(10, TimeUnit.SECONDS)!!
        assertEquals("scan_open", event.getString("event"))
        val props = event.getJSONObject("properties")
        assertEquals(listOf("home", ""), listOf(props.getString("from"), props.getString("lone")))
    }
}
