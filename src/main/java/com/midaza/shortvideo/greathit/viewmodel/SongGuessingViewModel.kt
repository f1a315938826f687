/*
 * Requests one page of song videos from the same list endpoint, using category 101, page type 2
 * and 20 items per page, and posts the parsed records to videos. The callback decrypts and
 * URL-decodes the body before parsing. A null body, a parse exception or a failure posts nothing
 * and is otherwise ignored.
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

class SongGuessingViewModel : AbstractViewModel() {
    val videos = MutableLiveData<List<VideoBean>>()

    /**
     * loadSongs reads this but nothing here changes it, so repeated calls request the same page
     * unless a caller sets it.
     */
    var pageNum = 1
    fun loadSongs() {
        val url = UrlHelper.buildUrl("tool-activity-service/api/lazyWallPaper/new/list")
        NetworkApi.post(url)
            .addParam("categoryId", 101)
            .addParam("type", 12)
            .addParam("pageNum", pageNum)
            .addParam("pageType", 2)
            .addParam("pageSize", 20)
            .execute(object : IResponse<String> {
                override fun onSuccess(data: String?) {
                    data ?: return
                    // the response body is encrypted, then URL-encoded
                    val pageJson = URLDecoder.decode(EncodeUtils.decryptByPublic(data))
                    try {
                        val pageInfo = JSON.parseObject(pageJson, PageInfoBean::class.java)
                        // Observers receive just this page's list, and postValue allows delivery
                        // from the callback's thread.
                        videos.postValue(pageInfo.records)
                    } catch (e: Exception) {

                    }

                }

                override fun onFailure(errorCode: String?, msg: String?) {

                }

            })
    }

}
