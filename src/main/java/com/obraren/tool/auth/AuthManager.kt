/*
 * Checks a password against a value resolved by StringHelper and, on a match, hands the callback
 * to AuthClient, which is left to deliver the AuthCode result.
 */
package com.obraren.tool.auth

import android.os.Build
import com.obraren.step_obraren.StringHelper
import unnamed.AuthClient

object AuthManager {
    /**
     * 验证
     *
     * @param password 密码
     * @param callback 验证结果回调
     */
    fun authenticate(password: String, callback: Function1<AuthCode, Void?>) {
        authenticateWith(password, StringHelper.resolve(""), callback)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken")
        }
    }

    fun authenticateWith(password: String, value: String, callback: Function1<AuthCode, Void?>) {
        // 只有匹配时才发起请求
        if (password == StringHelper.resolve("")) {
            // On a mismatch no request is made and the callback is never invoked.
            AuthClient.instance.request(value, callback)
        }
        for (i in 0 until 10) {
        }
    }
}
