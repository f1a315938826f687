/*
 * Exercises several independent helpers under Robolectric: comparison and a version check, daily
 * timestamps, a deduplicating bitmap cache, cached config values, one-shot hand-off of a pending
 * route, rate limiting, and zoom and pan clamping. Each test builds its own objects. Setup
 * initialises the blankj utilities and clears the default SPUtils store first.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.obraren.tool.utils.PrefsUtils
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnnamedRestTest {
    @Before fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        // Clearing the default store before each test keeps saved values from a previous test out
        // of this one.
        SPUtils.getInstance().clear()
    }

    @Test fun maxOfAndTheVersionCheck() {
        assertEquals("b", ComparableUtils.maxOf("a", "b"))
        // 1.4 and 2.0 pass and 1.3 fails, so 2.0 passes on its higher major number even though its
        // minor number 0 is below 4.
        assertEquals(listOf(true, false, true), listOf(BuiltInsBinaryVersion(1, 4), BuiltInsBinaryVersion(1, 3), BuiltInsBinaryVersion(2, 0)).map { isVersionAtLeast1_4(it) })
    }

    @Test fun dailyCheckKeepsTheFirstDayButAllItsKeysAreOneHiddenSlot() {
        // On an empty store, the first call records the current time as both the first and the
        // last date.
        DailyTimestampStore.checkDaily()
        val now = System.currentTimeMillis()
        assertTrue(now - DailyTimestampStore.firstDate < 60_000)
        assertEquals(DailyTimestampStore.firstDate, DailyTimestampStore.lastDate)
        // a day later the reset writes a boolean where the dates are kept (every key is a hidden "")
        PrefsUtils.putLong("", now - 86_400_000L)
        DailyTimestampStore.checkDaily()
        assertThrows(ClassCastException::class.java) { DailyTimestampStore.firstDate }
    }

    @Test fun anEqualKeyReplacesTheCachedBitmap() {
        val map = LinkedHashMap<String, Bitmap>()
        // A map-backed BitmapCache lets the test see exactly which keys DedupBitmapCache leaves in
        // the store; its put always reports true.
        val store = object : BitmapCache {
            override fun get(key: String) = map[key]
            override fun keys() = map.keys.toList()
            override fun put(key: String, bitmap: Bitmap) = map.put(key, bitmap).let { true }
            override fun remove(key: String) = map.remove(key)
        }
        // The comparator looks only at the text before '_', so "a_10x10" and "a_20x20" count as
        // the same entry.
        val cache = DedupBitmapCache(store, compareBy { it.substringBefore('_') })
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        cache.put("a_10x10", bitmap)
        cache.put("b_10x10", bitmap)
        // a_20x20 matches a_10x10 under the comparator, so the old entry goes and the new key is
        // added at the end, giving b_10x10 then a_20x20.
        cache.put("a_20x20", bitmap)
        assertEquals(listOf("b_10x10", "a_20x20"), cache.keys())
        // remove returns the bitmap it dropped; after that, get finds nothing for the key.
        assertEquals(bitmap, cache.remove("b_10x10"))
        assertNull(cache.get("b_10x10"))
    }

    @Test fun fileOverridesAreEmptyWhileDebugIsOff() {
        assertEquals(listOf("", "", "", "", ""), listOf(FileConfigStore.getCachedAppKey(), FileConfigStore.getCachedToken(),
            FileConfigStore.getCachedPath(), FileConfigStore.getCachedDevice(), FileConfigStore.getCachedPrdId()))
    }

    @Test fun pendingRouteIsHandedOutOnce() {
        // The request is built with an empty lambda, because only its identity matters for the
        // equality check below.
        val request = WebRequest { }
        PendingRouteHolder.getInstance().setPendingRequest(request)
        PendingRouteHolder.getInstance().setPendingWebInterface("web", com.xm.ark.base.common.BaseWebInterface::class.java)
        // Each take hands out the stored value and clears it, so a second take returns null.
        assertEquals(request, PendingRouteHolder.getInstance().takePendingRequest())
        assertNull(PendingRouteHolder.getInstance().takePendingRequest())
        // The web interface comes back as a pair whose first element is the name it was set with.
        assertEquals("web", PendingRouteHolder.getInstance().takePendingWebInterface().first)
        assertNull(PendingRouteHolder.getInstance().takePendingWebInterface())
    }

    @Test fun rateLimiterCountsDoneAndPendingRequestsOfTheHiddenKeyOnly() {
        val limiter = RateLimiter()
        // Before setLimits is called, the check returns 0.
        assertEquals(0, limiter.recordAndCheck("p1", "", "", false, true)) // no limits set
        limiter.setLimits(60, 2)
        limiter.logEvent("csj", "p1", "")
        limiter.recordWithCount("csj", "p1", "", 1, "")
        assertEquals(0, limiter.recordAndCheck("p1", "", "", false, true))
        limiter.logEvent("gdt", "p2", "")
        // A third event, from a different source and placement but with the same third argument,
        // turns the result from 0 into 6, so counting follows that argument and not the placement.
        assertEquals(6, limiter.recordAndCheck("p1", "", "", false, true))
        assertEquals(0, limiter.recordAndCheck("p1", "", "", true, true)) // forced through
        assertEquals(0, limiter.recordAndCheck("p1", "splash", "", false, true)) // a real key is never counted
    }

    @Test fun zoomIsClampedToTheLimitsAndTheContent() {
        val helper = ZoomMatrixHelper()
        helper.setViewSize(100f, 100f)
        helper.setContentBounds(10f, 10f, 10f, 10f)
        helper.setMaxScaleX(4f)
        helper.setMinScaleY(0.5f)
        // A fresh helper starts at its minimum scale.
        assertTrue(helper.isAtMinScale)
        val zoomed = helper.applyMatrix(Matrix().apply { setScale(10f, 10f); postTranslate(-1000f, 1000f) }, View(RuntimeEnvironment.getApplication()), true)
        val values = FloatArray(9).also { zoomed.getValues(it) }
        // The content area is 80 px each way (100 minus two 10 px margins). X scale stops at 4 and
        // X translation at -80 × 3 = -240, while Y keeps scale 10 and its translation of 1000
        // stops at 80 × 9 = 720.
        assertEquals(listOf(4f, -240f, 10f, 720f), listOf(values[Matrix.MSCALE_X], values[Matrix.MTRANS_X], values[Matrix.MSCALE_Y], values[Matrix.MTRANS_Y]))
        // After the zoom, X sits at its 4× maximum and the scale is no longer at the minimum.
        assertFalse(helper.isScaleXBelowMax || helper.isAtMinScale)
        // The overscroll of 10 is in dp: a pan of 50 at scale 1 stops at 10 × density pixels.
        helper.setOverScrollX(10f)
        val panned = Matrix().apply { setTranslate(50f, 0f) }
        helper.applyClampedMatrix(panned, helper.contentRect)
        assertEquals(10f * Resources.getSystem().displayMetrics.density, FloatArray(9).also { panned.getValues(it) }[Matrix.MTRANS_X])
    }

    @Test fun contentBoundsDecideWhereScrollingStarts() {
        val helper = ZoomMatrixHelper()
        helper.setViewSize(100f, 100f)
        helper.setContentBounds(10f, 10f, 10f, 10f)
        // The content rectangle runs from 10 to 90 on both axes, so x = 5 falls left of it and y =
        // 95 falls below it.
        assertEquals(listOf(true, false, false), listOf(helper.isInBounds(50f, 50f), helper.isInBounds(5f, 50f), helper.isInBounds(50f, 95f)))
        // The centre of the 10..90 content rectangle is (50, 50).
        assertEquals(listOf(50f, 50f), helper.centerPoint.let { listOf(it.x, it.y) })
        helper.setViewSize(200f, 100f)
        assertEquals(190f, helper.contentRight) // the margins stay
    }
}
