package com.quavafen.stepaward.base.utils.ktx

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlQueryKtTest {
    @Test fun appendsToAnExistingQueryOrStartsOne() {
        assertEquals("http://h/p?a=1&b=2#f", appendQueryParam("http://h/p?a=1#f", "b=2"))
        assertEquals("http://h/p?b=2", appendQueryParam("http://h/p", "b=2"))
        // the existing query keeps its escapes, and only the new parameter is escaped
        assertEquals("http://h/p?a=x%26y&b=c%20d", appendQueryParam("http://h/p?a=x%26y", "b=c d"))
        assertEquals("", appendQueryParam(null, "b=2"))
    }
}
