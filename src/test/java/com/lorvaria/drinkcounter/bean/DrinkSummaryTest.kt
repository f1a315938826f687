/*
 * DrinkSummary.create turns one date number into a summary. For 20240315 the id is 20240315, the
 * year 2024, the month 3 and the date 20240315L, and both counts start at 0.
 */
package com.lorvaria.drinkcounter.bean

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrinkSummaryTest {
    @Test fun aNewDaySummaryTakesItsYearAndMonthFromTheDate() {
        val summary = DrinkSummary.create(20240315)
        assertEquals(listOf(20240315, 2024, 3, 0, 0), listOf(summary.id, summary.year, summary.month, summary.drinkCount, summary.totalAmount))
        assertEquals(20240315L, summary.date)
    }
}
