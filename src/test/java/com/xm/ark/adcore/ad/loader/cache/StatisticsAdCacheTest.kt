/*
 * Checks the singleton statistics cache: a bean put under an ad id comes back as the same
 * instance, while an id never put, or an empty id, returns null.
 */
package com.xm.ark.adcore.ad.loader.cache

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatisticsAdCacheTest {
    @Test fun aPutBeanIsFoundByItsAdIdAndAnEmptyIdFindsNothing() {
        val bean = StatisticsAdBean()
        StatisticsAdCache.getInstance().put("ad1", bean)
        // assertSame proves the cache hands back the stored object itself.
        assertSame(bean, StatisticsAdCache.getInstance().get("ad1"))
        assertNull(StatisticsAdCache.getInstance().get("ad2"))
        assertNull(StatisticsAdCache.getInstance().get(""))
    }
}
