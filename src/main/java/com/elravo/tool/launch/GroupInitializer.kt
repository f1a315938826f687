/*
 * Fetches group configuration from ConfigClient and launches the controller when the result
 * arrives. On success, groups whose desc matches a resolved string (ignoring case) are added as
 * JSON before launch. On failure, the controller launches with no groups added.
 */
package com.elravo.tool.launch

import android.app.Application
import android.os.Build
import com.android.model.bean.GroupInfoBean
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.network.response.IResponse
import unnamed.ConfigClient
import unnamed.SdkInitializer

object GroupInitializer {

    fun init(app: Application?) {
        ConfigClient.getInstance().fetchGroups(GroupResponse(app))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    private class GroupResponse(private val application: Application?) : IResponse<Any> {

        override fun onSuccess(data: Any?) {
            // A null or non-List data throws here, before launch is reached, and the cast does not
            // check element types.
            onGroupsLoaded(data as List<GroupInfoBean>)
            for (b in 0..9) {
            }
        }

        override fun onFailure(code: String, msg: String) {
            // Launch even if fetching the groups fails
            SdkInitializer.getController().launch(application)
            for (b in 0..9) {
            }
        }

        fun onGroupsLoaded(list: List<GroupInfoBean>) {
            for (group in list) {
                if (group.desc.equals(StringHelper.resolve(""), ignoreCase = true)) {
                    SdkInitializer.getController().addGroup(group.toJSONString())
                }
            }
            SdkInitializer.getController().launch(application)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
    }

}
