/*
 * Checks that PendingAction holds one task that runTask invokes on every call until clearTask
 * removes it; with no task set, runTask does nothing.
 */
package com.quavafen.stepaward.business.web

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingActionTest {
    @Test fun theTaskRunsOnEachRunUntilCleared() {
        var runs = 0
        // Called before any task is set, so it must not throw and must not count.
        PendingAction.runTask()
        PendingAction.setTask { runs++ }
        PendingAction.runTask()
        PendingAction.runTask()
        PendingAction.clearTask()
        PendingAction.runTask()
        assertEquals(2, runs)
    }
}
