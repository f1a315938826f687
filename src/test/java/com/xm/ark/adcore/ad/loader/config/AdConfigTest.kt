/*
 * Parses an ad source's app id, key and secret from JSON with fastjson and checks the default bid
 * type, the default position timings, and how a list of strings is joined into one.
 */
package com.xm.ark.adcore.ad.loader.config

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigTest {
    @Test fun parsesPlatformKeysAndGivesDefaults() {
        val source = JSON.parseObject("""{"appId":"a","appKey":"k","appSecretKey":"s"}""", AdSourceIDConfig::class.java)
        // toList() returns the three keys in the order appId, appKey, appSecretKey.
        assertEquals(listOf("a", "k", "s"), source.toList())
        assertEquals(AdSourceIDConfig.BIDDING_MODE_C2S, source.bidType)
        val position = GlobalConfigBean.PositionTypeConfig.createDefault()
        // The default position config has an expire time of 30 and an overtime of 5000, in that
        // order.
        assertEquals(listOf(30, 5000), listOf(position.expireTime, position.overTime))
        // The brackets and separators are hidden "" strings, so the items run together.
        assertEquals("ab", GlobalConfigBean.listToString(listOf("a", "b")))
    }
}
