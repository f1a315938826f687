package com.obraren.tool.utils

import android.os.Handler
import android.os.Looper

/**
 * Hands tasks to the main thread, where they may touch the screen.
 */
object TaskUtils {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(task: () -> Unit) {
        handler.post(task)
    }
}
