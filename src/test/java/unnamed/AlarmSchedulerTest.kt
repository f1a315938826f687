package unnamed

import android.app.AlarmManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test fun theAlarmServiceIsAskedForUnderTheHiddenNameSoNoAlarmIsSet() {
        AlarmScheduler(app, "test.ALARM").schedule(1, 1000, 0, false) { }
        assertTrue(alarms.scheduledAlarms.isEmpty()) // getSystemService(StringDecoder.decode("")) is null
    }

    @Test fun aFiredAlarmReachesItsCallbackAndOnlyTheRepeatingOneIsSetAgain() {
        // a host that answers the hidden service name with the alarm service
        val host = object : ContextWrapper(app) {
            override fun getSystemService(name: String) = super.getSystemService(if (name == "") Context.ALARM_SERVICE else name)
        }
        val fired = mutableListOf<Int>()
        val scheduler = AlarmScheduler(host, "test.ALARM")
        scheduler.schedule(1, 1000, 0, false) { fired += it }
        scheduler.schedule(2, 1000, 5000, true) { fired += it }
        alarms.scheduledAlarms.forEach { alarms.fireAlarm(it) }
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(1, 2), fired.sorted())
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
