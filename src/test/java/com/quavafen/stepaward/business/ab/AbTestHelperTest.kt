/*
 * Calls runWithFallback on a MainScope with a primary task, a countdown tick and a secondary task,
 * first with no stored group and then with group "B". Time passes virtually on the main looper.
 * Without a group nothing runs even after 10 s. With "B", the primary runs at once, ticks 5 to 0
 * follow one per second, and the secondary runs after 0.
 */
package com.quavafen.stepaward.business.ab

import android.os.Looper.getMainLooper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.obraren.tool.utils.PrefsUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AbGroupStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AbTestHelperTest {
    @Test fun aKnownGroupRunsThePrimaryTaskAndAFiveSecondCountdownButTheHiddenGroupDoesNot() {
        Utils.init(RuntimeEnvironment.getApplication())
        // Clears stored values so the first run finds no group.
        SPUtils.getInstance().clear()
        val scope = MainScope()
        val events = mutableListOf<String>()
        val run = { AbTestHelper.runWithFallback({ events.add("primary") }, { events.add("$it") }, { events.add("secondary") }, scope) }
        run() // no group: it equals the hidden group ""
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf<String>(), events)
        PrefsUtils.putString(AbGroupStore.KEY_GROUP, "B")
        run()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After 3 s the ticks 5, 4, 3 and 2 have come, at 0, 1, 2 and 3 s.
        assertEquals(listOf("primary", "5", "4", "3", "2"), events)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Four more seconds bring 1 and 0, and then the secondary task.
        assertEquals(listOf("primary", "5", "4", "3", "2", "1", "0", "secondary"), events)
        // Cancelling stops any coroutine still pending on the main looper.
        scope.cancel()
    }
}
