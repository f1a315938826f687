package unnamed

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val fired = mutableListOf<Int>()

    /** The alarm service's name is hidden (AlarmScheduler.java:32): getSystemService("") is null, so no alarm is set and the broadcast finds none. */
    @Test fun hiddenServiceNameLeavesTheAlarmUnset() {
        val scheduler = AlarmScheduler(app, "test.ALARM")
        scheduler.schedule(7, 1000, 1000, true) { fired += it }
        assertEquals(0, alarms.scheduledAlarms.size)
        app.sendBroadcast(Intent("test.ALARM").putExtra("", 7))
        shadowOf(getMainLooper()).idle()
        assertEquals(emptyList<Int>(), fired)
    }

    /** With the alarm service that the hidden name stands for, an alarm fires into the receiver; only a repeating one is set again. */
    @Test fun alarmFiresIntoItsReceiverAndOnlyRepeatingOnesComeBack() {
        val scheduler = AlarmScheduler(app, "test.ALARM")
        AlarmScheduler::class.java.getDeclaredField("alarmManager").apply { isAccessible = true }
            .set(scheduler, app.getSystemService(Context.ALARM_SERVICE))
        scheduler.schedule(1, 1000, 5000, false) { fired += it }
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(1), fired)
        assertEquals(null, alarms.peekNextScheduledAlarm())

        scheduler.schedule(2, 1000, 5000, true) { fired += it }
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(1, 2), fired)
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
