/*
 * Checks that for the key "main", resolveValue gives an empty string and buildComponentIntent
 * gives null. A failed registry lookup thus ends in empty results, not an exception.
 */
package com.quavafen.stepaward.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentIntentResolverTest {
    @Test fun theResolverMethodNameIsHiddenSoNoKeyGivesAnIntent() {
        // getMethod(StringHelper.resolve("")) finds no method on the registry class
        assertEquals("", ComponentIntentResolver.resolveValue("main"))
        assertNull(ComponentIntentResolver.buildComponentIntent(RuntimeEnvironment.getApplication(), "main"))
    }
}
