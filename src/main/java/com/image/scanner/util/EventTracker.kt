/*
 * Sends analytics events to Sensors Data, either as a flat list of alternating key and value
 * strings or as a ready JSONObject.
 */
package com.image.scanner.util

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object EventTracker {

    fun trackWithKeyValues(event: String, vararg keyAndValues: String) {
        val sb = StringBuilder()
        sb.append(event).append(" ----> ").append(keyAndValues.contentToString())
        val params = keyAndValues.toMutableList()
        // An odd count gets a trailing empty value, so ("a","1","b") becomes {a:"1", b:""} instead
        // of reading past the end.
        if (keyAndValues.size % 2 != 0) params.add("")
        try {
            val jsonObject = JSONObject()
            for (i in 0..keyAndValues.size - 1 step 2) {
                jsonObject.put(params[i], params[i + 1])
            }
            track(event, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun track(event: String, properties: JSONObject?) {
        val sb = StringBuilder()
        sb.append(event).append(" ----> ").append(properties?.toString())
        // A null properties object sends the event with no properties.
        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            SensorsDataAPI.sharedInstance().track(event, properties)
        }
    }
}
