/*
 * Registers the test instance as an EventBus subscriber, sends two broadcasts addressed explicitly
 * to SystemActionReceiver, and counts the SystemActionEvent posts that each broadcast causes.
 */
package com.renrilin.stepaward.business.systemaction

import android.content.Intent
import android.os.Looper.getMainLooper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SystemActionEvent

@RunWith(RobolectricTestRunner::class)
class SystemActionReceiverTest {
    /**
     * Filled by onSystemAction; it belongs to the test instance, so each test starts with an empty
     * list.
     */
    private val events = mutableListOf<SystemActionEvent>()

    /**
     * EventBus finds this method through the Subscribe annotation once register is called.
     */
    @Subscribe fun onSystemAction(event: SystemActionEvent) { events += event }

    @Test fun onlyABroadcastWithTheHiddenActionPostsTheEvent() {
        val app = RuntimeEnvironment.getApplication()
        EventBus.getDefault().register(this)
        // the action it waits for is StringDecryptor.decrypt(""): a real system action is passed over
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF).setClass(app, SystemActionReceiver::class.java))
        // The broadcast is delivered on the main looper, so the looper must be idled before
        // counting.
        shadowOf(getMainLooper()).idle()
        assertEquals(0, events.size)

        app.sendBroadcast(Intent("").setClass(app, SystemActionReceiver::class.java))
        shadowOf(getMainLooper()).idle()
        assertEquals(1, events.size)
        // Unregistering stops the default bus from keeping this test instance after the test.
        EventBus.getDefault().unregister(this)
    }
}
