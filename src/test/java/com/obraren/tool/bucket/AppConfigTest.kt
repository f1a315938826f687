/*
 * Checks that ConfigBuilder.build uses the user id as customTag when no tag is set, and the set
 * tag otherwise.
 */
package com.obraren.tool.bucket

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    @Test fun anUnsetCustomTagFallsBackToTheUserId() {
        assertEquals("u1", AppConfig.ConfigBuilder().setUserId("u1").build().customTag)
        assertEquals("tag", AppConfig.ConfigBuilder().setUserId("u1").setCustomTag("tag").build().customTag)
    }
}
