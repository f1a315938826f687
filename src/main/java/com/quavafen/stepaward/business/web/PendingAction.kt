/*
 * Keeps a single deferred action in a process-wide slot: setTask fills it, runTask invokes it and
 * clearTask empties it.
 */
package com.quavafen.stepaward.business.web

import android.os.Build

object PendingAction {

    private var pendingTask: Function0<Unit>? = null

    fun setTask(task: Function0<Unit>) {
        // A second setTask replaces the first task, so only the latest one is kept.
        pendingTask = task
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun runTask() {
        // Does nothing when the slot is empty. It does not clear the task, so each call runs it
        // again until clearTask.
        pendingTask?.invoke()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun clearTask() {
        pendingTask = null
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
