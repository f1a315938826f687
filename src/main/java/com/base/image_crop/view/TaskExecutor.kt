/*
 * Runs tasks on one shared thread pool, reached through getInstance and built on the first execute
 * call.
 */
package com.base.image_crop.view

import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskExecutor private constructor() {
    private var executor: ThreadPoolExecutor? = null

    fun execute(runnable: Runnable?) {
        if (executor == null) {
            // SynchronousQueue holds no tasks. With 4 CPUs the pool keeps 5 core threads and grows
            // to 9, and a tenth concurrent task is rejected with RejectedExecutionException. Extra
            // threads exit after 1 second idle.
            executor = ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE, 1L,
                TimeUnit.SECONDS, SynchronousQueue(),
                Executors.defaultThreadFactory(),
                ThreadPoolExecutor.AbortPolicy()
            )
        }
        executor!!.execute(runnable)
    }

    companion object {
        private val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()
        private val CORE_POOL_SIZE: Int = CPU_COUNT + 1
        private val MAX_POOL_SIZE: Int = CPU_COUNT * 2 + 1

        private var instance: TaskExecutor? = null

        @Synchronized
        fun getInstance(): TaskExecutor? {
            if (instance == null) {
                instance = TaskExecutor()
            }
            return instance
        }
    }
}
