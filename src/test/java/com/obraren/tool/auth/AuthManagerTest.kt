/*
 * Checks that AuthManager.authenticate makes no callback for "secret" and exactly one for the
 * empty password, an AuthCode wrapping AuthClient.NOT_AUTHENTICATED.
 */
package com.obraren.tool.auth

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthClient

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    @Test fun onlyTheHiddenEmptyPasswordReachesTheAuthService() {
        val codes = mutableListOf<AuthCode>()
        // The callback type is a Function1 returning Void?, so the lambda records the code and
        // returns null.
        val callback: Function1<AuthCode, Void?> = { codes.add(it); null }
        AuthManager.authenticate("secret", callback) // the expected password is a hidden ""
        assertEquals(listOf<AuthCode>(), codes)
        AuthManager.authenticate("", callback)
        assertEquals(listOf(AuthCode(AuthClient.NOT_AUTHENTICATED)), codes)
    }
}
