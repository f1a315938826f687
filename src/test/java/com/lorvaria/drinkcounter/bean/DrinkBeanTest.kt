/*
 * Checks that drinkName matches the ratio exactly: 0.871 gets a different name from 0.87, and 0.5
 * gets none.
 */
package com.lorvaria.drinkcounter.bean

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrinkBeanTest {
    @Test fun drinkNameComesFromTheExactRatio() {
        val names = listOf(1f, 0.87f, 0.871f, 0.5f).map { DrinkBean().apply { ratio = it }.drinkName }
        assertEquals(listOf("水", "牛奶", "奶茶", ""), names)
    }
}
