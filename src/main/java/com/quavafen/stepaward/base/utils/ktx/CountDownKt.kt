package com.quavafen.stepaward.base.utils.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Counts down from total to 0 in scope, one tick a second, then calls onFinish.
 */
fun countDown(total: Int, onTick: Function1<Int, Unit>, onFinish: Function0<Unit>, scope: CoroutineScope) {
    flow {
        for (value in total downTo 0) {
            emit(value)
            delay(1000)
        }
    }.onEach { onTick.invoke(it) }.onCompletion { onFinish.invoke() }.launchIn(scope)
}
