/*
 * Checks that appendSceneParams keeps the URL's existing query and adds the scene path's two
 * values as extra parameters, each after an ampersand.
 */
package com.xm.ark.statistics

import com.xm.ark.base.common.ad.SceneAdPath
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneAdUrlBuilderTest {
    @Test fun theSceneIsAppendedUnderTheHiddenEmptyParameterNames() {
        assertEquals("http://h/p?a=1&=home&=banner", SceneAdUrlBuilder.appendSceneParams("http://h/p?a=1", SceneAdPath("home", "banner")))
    }
}
