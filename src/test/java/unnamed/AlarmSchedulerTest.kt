/*
 * Calls AlarmScheduler.schedule once and checks, through the shadow AlarmManager, that no alarm
 * was scheduled.
 */
package unnamed

import android.app.AlarmManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow wraps the application's own AlarmManager, so it would record any alarm the
     * scheduler set through that service.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test fun theAlarmServiceIsAskedForUnderTheHiddenNameSoNoAlarmIsSet() {
        AlarmScheduler(app, "test.ALARM").schedule(1, 1000, 0, false) { }
        assertTrue(alarms.scheduledAlarms.isEmpty()) // getSystemService(StringDecoder.decode("")) is null
    }
}
