/*
 * Checks that ProcessLifecycleObserver tells added callbacks when the app comes to the foreground
 * and when it goes to the background, and that a removed callback hears nothing more. The
 * ProcessLifecycleOwner provider has to be set up before start(), so the observer has a process
 * lifecycle to listen to.
 */
package com.xm.ark.adcore.core.managers

import android.app.Activity
import android.os.Looper.getMainLooper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ResultCallback
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProcessLifecycleObserverTest {
    @Test fun callbacksHearTheProcessComeToTheForegroundAndGoToTheBackground() {
        // on a device the library's merged manifest starts this provider
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        ProcessLifecycleObserver.start()
        val states = mutableListOf<Boolean>()
        val callback = ResultCallback { states.add(it) }
        ProcessLifecycleObserver.getInstance().addCallback(callback)
        // Creating, starting and resuming an activity brings the process to the foreground, which
        // gives the first true.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        activity.pause().stop()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process stops 700 ms after the last activity
        ProcessLifecycleObserver.getInstance().removeCallback(callback)
        // The callback was removed first, so this return to the foreground adds nothing after
        // false.
        activity.start()
        assertEquals(listOf(true, false), states)
    }
}
