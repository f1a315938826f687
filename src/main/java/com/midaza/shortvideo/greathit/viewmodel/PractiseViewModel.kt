/*
 * Fetches videos one page at a time from the lazyWallPaper list endpoint and publishes each page
 * through videos. loadNextPage sends the current pageNum. The callback decrypts and URL-decodes
 * the body, parses it, then advances pageNum and posts the records. A null body, a parse error or
 * a failure posts nothing and leaves pageNum unchanged, so the next call requests the same page
 * again.
 */
package com.midaza.shortvideo.greathit.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.network.response.IResponse
import com.midaza.shortvideo.greathit.PageInfoBean
import com.midaza.shortvideo.greathit.VideoBean
import com.xm.ark.encode.EncodeUtils

import java.net.URLDecoder

class PractiseViewModel : AbstractViewModel() {

    /**
     * Holds only the latest page, because each post replaces the previous list rather than
     * appending to it.
     */
    val videos = MutableLiveData<List<VideoBean>>()

    var pageNum = 1

    fun loadNextPage() {
        val url =
            UrlHelper.buildUrl("tool-activity-service/api/lazyWallPaper/new/list")
        NetworkApi.post(url)
            .addParam("categoryId", 100)
            .addParam("type", 12)
            .addParam("pageNum", pageNum)
            .addParam("pageType", 5)
            .addParam("pageSize", 30)
            .execute(object : IResponse<String> {
                override fun onSuccess(data: String?) {
                    data ?: return
                    // the response body is encrypted, then URL-encoded
                    val pageJson = URLDecoder.decode(EncodeUtils.decryptByPublic(data))
                    try {
                        val pageInfo = JSON.parseObject(pageJson, PageInfoBean::class.java)
                        pageNum += 1
                        // postValue can be called from the network callback's thread, unlike
                        // setValue.
                        videos.postValue(pageInfo.records)
                    } catch (e: Exception) {

                    }
                }

                override fun onFailure(errorCode: String?, msg: String?) {

                }

            })
    }

}
