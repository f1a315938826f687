/*
 * Implements AdController's startup and account hooks by handing each one to a helper. SDK setup
 * goes to ThirdPartySdkInit, PushServiceImpl, GroupInitializer and AdInitializer. Login, privacy,
 * session and user-info calls go straight to FiveServiceImpl. Subclasses supply the ad scene
 * parameters through buildSceneParams.
 */
package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.network.response.IResponse
import unnamed.AdController

abstract class BaseServiceImpl : AdController {

    override fun initReserved(app: Application?) {
        ThirdPartySdkInit.initReserved(app)
        PushServiceImpl.init()
    }

    override fun initGroups(app: Application?) {
        GroupInitializer.init(app)
    }

    override fun initAds(app: Application?, debug: Boolean) {
        // The debug flag becomes AdInitializer's isChina argument, so debug=true picks the ad
        // core's preInit path and false picks its full init.
        val params = buildSceneParams(app)
        AdInitializer.init(app, debug, params)
    }

    override fun initBugly(app: Application?) {
        ThirdPartySdkInit.initBugly(app)
    }

    override fun initUmengAsync(app: Application?, debug: Boolean) {
        // ThirdPartySdkInit queues the Umeng setup with a delay, so this returns before that setup
        // runs.
        ThirdPartySdkInit.initUmengAsync(app, debug)
    }

    override fun checkLogin(context: Context?, response: IResponse<Boolean>?) {
        FiveServiceImpl.checkLogin(context, response)
    }

    override fun login(
        context: Context?,
        b: Boolean,
        from: String?,
        b1: Boolean,
        iResponse: IResponse<Any>?
    ) {
        FiveServiceImpl.login(context, b, from, b1, iResponse)
    }

    override fun refreshUser() {
        FiveServiceImpl.refreshUser()
    }

    override fun showPrivacy(context: Context?) {
        FiveServiceImpl.showPrivacy(context)
    }

    override fun checkPrivacy(iResponse: IResponse<Boolean>?) {
        FiveServiceImpl.checkPrivacy(iResponse)
    }

    override fun clearSession() {
        FiveServiceImpl.clearSession()
    }

    override fun getUserInfo(iResponse: IResponse<JSONObject>?) {
        FiveServiceImpl.getUserInfo(iResponse)
    }
}
