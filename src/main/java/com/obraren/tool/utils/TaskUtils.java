package com.obraren.tool.utils;

/**
 * Runs the app's small tasks.
 */
public final class TaskUtils {

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(Runnable task, long delayMillis) {
        ThreadUtils.runInUIThreadDelayed(task, delayMillis);
    }

    /** Hands the task to the main thread, where it may touch the screen. */
    public static void execute(Runnable task) {
        ThreadUtils.runInUIThreadDelayed(task, 0);
    }
}
