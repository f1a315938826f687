/*
 * Sets up the ad SDK at launch. It registers user parameters and sets a debug channel in debug
 * builds. It wraps the privacy-policy listener, then either pre-initializes or fully initializes
 * the ad core depending on isChina. Last, it matches the log switch to the analytics flag.
 */
package com.elravo.tool.launch

import android.app.Application
import com.rn.io.utils.ParamUtils
import com.xm.ark.adcore.core.AdCoreHelper
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.utils.log.LogUtils
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.AnalyticsSwitch
import com.obraren.tool.utils.BuildFlags
import unnamed.ChannelHelper

object AdInitializer {

    fun init(application: Application?, isChina: Boolean, params: SceneAdParams) {
        val userId = StringHelper.resolve(
            if (isChina) ""
            else ""
        )
        ParamUtils.setParams(userId, StringHelper.resolve(""))
        if (BuildFlags.isDebug()) {
            AdCoreHelper.setDebugChannel(ChannelHelper.getChannel(application))
        }
        // This wrap happens before the params reach the ad core, so any completion callback goes
        // through PrivacyListenerWrapper, which forwards it to the listener it replaced.
        params.setPrivacyPolicyListener(PrivacyListenerWrapper(params.getPrivacyPolicyListener()))
        if (isChina) {
            AdCoreHelper.preInit(application, params)
        } else {
            AdCoreHelper.init(application, params)
        }
        LogUtils.setDebug(AnalyticsSwitch.isEnabled)
    }

}
