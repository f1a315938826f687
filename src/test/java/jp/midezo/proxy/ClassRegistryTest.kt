/*
 * Checks ClassRegistry's lookups: a plausible class name finds nothing, the empty name maps back
 * to itself but has no proxy, and a plain Activity is not reported by isOA.
 */
package jp.midezo.proxy

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassRegistryTest {
    @Test fun theHiddenNamesLeaveOneEmptyEntrySoNoRealNameIsKnown() {
        assertNull(ClassRegistry.getClassName("ProxyActivity"))
        assertEquals("", ClassRegistry.getClassName(""))
        assertNull(ClassRegistry.getProxy(""))
        assertFalse(ClassRegistry.isOA(Robolectric.buildActivity(Activity::class.java).get()))
    }
}
