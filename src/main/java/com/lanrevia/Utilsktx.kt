package com.lanrevia

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 开始一个倒计时flow任务
 */
fun countDownCoroutines(total: Int, onTick: ((Int) -> Unit)? = null, onFinish: (() -> Unit)? = null): Job {
    // Emits total, total-1 … 0, waiting 1 s after each value including 0. For total = 3 that is
    // ticks 3, 2, 1, 0 and onFinish about 4 s after start. A negative total gives no ticks and an
    // immediate onFinish. The caller cancels the returned job when its screen closes; a cancelled
    // countdown calls neither back.
    return flow {
        var value = total
        while (value >= 0) {
            emit(value--)
            delay(1000)
        }
    }.onCompletion {
        if (it == null) onFinish?.invoke()
    }.onEach {
        onTick?.invoke(it)
    }.launchIn(GlobalScope)
}
