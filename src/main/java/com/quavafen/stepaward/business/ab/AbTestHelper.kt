/*
 * Reads the group that AbGroupStore reports and decides from it whether to fire a primary
 * callback. If it does, it then passes a tick callback, a fallback callback and a coroutine scope
 * to countDown with a count of 5.
 */
package com.quavafen.stepaward.business.ab

import android.os.Build

import com.quavafen.stepaward.base.utils.ktx.countDown
import com.obraren.step_obraren.StringHelper

import kotlinx.coroutines.CoroutineScope

import unnamed.AbGroupStore

object AbTestHelper {
    
    @JvmField
    val keyPrimary = StringHelper.resolve("")
    @JvmField
    val keySecondary = StringHelper.resolve("")
    private val keyTertiary = StringHelper.resolve("")
    
    @JvmStatic
    fun runWithFallback(
        onPrimary: Function0<Unit>,
        onTick: Function1<Int, Unit>,
        onSecondary: Function0<Unit>,
        scope: CoroutineScope
    ) {
        AbGroupStore.getGroup()
        // Only a group that differs from the resolved value triggers anything. A matching group
        // leaves all three callbacks uncalled, and onPrimary runs before countDown is called.
        if (StringHelper.resolve("") != AbGroupStore.getGroup()) {
            onPrimary.invoke()
            countDown(5, onTick, onSecondary, scope)
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
