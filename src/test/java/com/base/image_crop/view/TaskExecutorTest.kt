/*
 * Checks that TaskExecutor.getInstance returns one shared executor and that work given to it runs
 * off the caller's thread.
 */
package com.base.image_crop.view

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class TaskExecutorTest {
    @Test fun runsWorkOnAPoolThreadOfOneSharedExecutor() {
        val ranOn = ArrayBlockingQueue<Thread>(1)
        assertSame(TaskExecutor.getInstance(), TaskExecutor.getInstance())
        TaskExecutor.getInstance()!!.execute { ranOn.add(Thread.currentThread()) }
        // poll waits at most 5 s; a timeout gives null and fails at !!.
        assertNotSame(Thread.currentThread(), ranOn.poll(5, TimeUnit.SECONDS)!!)
    }
}
