/*
 * Runs a WeChat login in two asynchronous stages. UMShareAPI first fetches the user's platform
 * info into ShareAuthListener. Its onComplete then posts selected map values to a login URL, with
 * LoginCallback as the response handler. A non-empty token is stored through LoginTokenStore and
 * handed to the caller's callback. Cancellation, authorization errors, request failures and a
 * missing token all end in errorCallback.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.network.response.IResponse

/**
 * Registered with ARouter under this path, so callers can look it up as an AccountService.
 */
@Route(path = "/accountManager/IAccountService")
class AccountServiceImpl : AccountService {
    /**
     * Does nothing, so loginWithWeChat needs no prior setup.
     */
    override fun init(context: Context?) {}
    /**
     * Returns at once; the outcome arrives later through callback, which gets the token, or
     * through errorCallback.
     */
    override fun loginWithWeChat(
        context: Context,
        callback: Function1<String, Unit>,
        errorCallback: Function0<Unit>
    ) {
        // The context only selects the UMShareAPI instance; authorization runs against whatever
        // activity is currently on top.
        UMShareAPI.get(context).getPlatformInfo(
            ActivityUtils.getTopActivity(),
            SHARE_MEDIA.WEIXIN, ShareAuthListener(errorCallback, callback)
        )
        for (i in 0 until 10) {
        }
    }

    /**
     * Carries both caller callbacks so the later network stage can report to the same caller.
     */
    private class ShareAuthListener(
        private val errorCallback: Function0<Unit>,
        private val callback: Function1<String, Unit>
    ) : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }

        /**
         * Any key missing from the map yields null, and that null is passed unchanged as the
         * request parameter.
         */
        override fun onComplete(
            share_media: SHARE_MEDIA,
            action: Int,
            map: Map<String, String>
        ) {
            // Nickname and openid are kept in locals because LoginCallback also stores them
            // alongside the token.
            val nickname = map[StringHelper.resolve("")]
            val openid = map[StringHelper.resolve("")]
            // Every parameter is sent as a raw map value, except the last one, which is first
            // turned into 0, 1 or 2 by parseLoginType.
            NetworkApi.post(UrlHelper.buildUrl(StringHelper.resolve(""))).addParam(
                    StringHelper.resolve(""), openid
                ).addParam(StringHelper.resolve(""), nickname).addParam(
                    StringHelper.resolve(""),
                    map[StringHelper.resolve("")]
                )
                .addParam(StringHelper.resolve(""), map[StringHelper.resolve("")])
                .addParam(
                    StringHelper.resolve(""),
                    parseLoginType(map[StringHelper.resolve("")])
                )
                .enqueue(
                    LoginCallback(
                        errorCallback,
                        nickname,
                        openid,
                        callback
                    )
                )
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        /**
         * The throwable is dropped; the caller only learns that the login failed.
         */
        override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
            errorCallback.invoke()
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        /**
         * A user cancel is reported exactly like an error.
         */
        override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
            errorCallback.invoke()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        /**
         * Receives the login response and turns it into either callback(token) or errorCallback.
         */
        private class LoginCallback constructor(
            private val errorCallback: Function0<Unit>,
            private val userName: String?, private val openId: String?, private val callback: Function1<String, Unit>
        ) : IResponse<LoginResultBean?> {
            override fun onSuccess(t: LoginResultBean?) {
                handleLoginResult(t)
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            /**
             * The server's code and message are not passed on to the caller.
             */
            override fun onFailure(code: String, msg: String) {
                errorCallback.invoke()
                for (i in 0 until 10) {
                }
            }

            /**
             * A null bean, a null token and an empty token all go to errorCallback with nothing
             * stored.
             */
            fun handleLoginResult(t: LoginResultBean?) {
                val token = t?.token ?: ""
                if (TextUtils.isEmpty(token)) {
                    errorCallback.invoke()
                } else {
                    // The token is saved together with the nickname and openid captured in
                    // onComplete before the caller is notified.
                    LoginTokenStore.save(token, userName, openId)
                    callback.invoke(token)
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
            }
        }
    }

    companion object {
        /**
         * Maps the platform's login-type value to a number. Null or empty gives 0, a match with
         * the first constant gives 1, a match with the second gives 2, and anything else gives 0.
         */
        @JvmStatic
        private fun parseLoginType(loginType: String?): Int {
            var loginTypeNumber = 0
            if (TextUtils.isEmpty(loginType)) {
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
                return 0
            }
            // Checked first, so if both constants were equal the result would be 1.
            if (loginType == StringHelper.resolve("")) {
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
                return 1
            }
            if (loginType == StringHelper.resolve("")) {
                loginTypeNumber = 2
            }
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return loginTypeNumber
        }
    }
}
