/*
 * Checks that PrivacyListenerWrapper.onComplete stores the agreement, an empty ad user id and ads
 * switched on before calling the wrapped listener. It also checks that a null listener is
 * accepted.
 */
package com.elravo.tool.launch

import com.blankj.utilcode.util.Utils
import com.obraren.tool.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AdPrefs

@RunWith(RobolectricTestRunner::class)
class PrivacyListenerWrapperTest {
    @Test fun completingStoresTheAgreementAndThenTellsTheWrappedListener() {
        Utils.init(RuntimeEnvironment.getApplication())
        // Seeding the opposite values first shows that onComplete wrote each one.
        AdPrefs.setPrivacyAgreed(false); AdPrefs.setUserId("u1"); AdPrefs.setAdEnabled(false)
        var seen: List<Any>? = null
        PrivacyListenerWrapper {
            seen = listOf(PrefsUtils.getBoolean(AdPrefs.KEY_PRIVACY_AGREED), PrefsUtils.getString(AdPrefs.KEY_USER_ID), PrefsUtils.getBoolean(AdPrefs.KEY_AD_ENABLED))
        }.onComplete()
        assertEquals(listOf(true, "", true), seen)
        // A null listener must not throw.
        PrivacyListenerWrapper(null).onComplete()
    }
}
