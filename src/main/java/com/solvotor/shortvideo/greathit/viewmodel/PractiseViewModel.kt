/*
 * Fetches pages of video records and publishes each page to observers through videos. loadVideos
 * posts a fixed query plus the current pageNum. On success the body is decrypted, URL-decoded and
 * parsed into a PageInfoBean, and only a parsed page advances pageNum, so the next call asks for
 * the following page.
 */
package com.solvotor.shortvideo.greathit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.xm.ark.encode.EncodeUtils
import com.solvotor.shortvideo.greathit.PageInfoBean
import com.solvotor.shortvideo.greathit.VideoBean
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.network.response.IResponse
import java.net.URLDecoder

class PractiseViewModel : AbstractViewModel() {
    val videos = MutableLiveData<List<VideoBean>>()

    /**
     * One-based index of the next page to request; it only increases.
     */
    var pageNum = 1

    fun loadVideos(){
        NetworkApi.post(UrlHelper.buildUrl("tool-activity-service/api/lazyWallPaper/new/list"))
            .addParam("categoryId", 100)
            .addParam("type", 12)
            .addParam("pageNum",pageNum)
            .addParam("pageType",5)
            .addParam("pageSize",30)
            .enqueue(object : IResponse<String> {
                override fun onSuccess(response: String?) {
                    // A null body is ignored: nothing is posted and pageNum stays the same.
                    response?.let {
                        // 响应内容先用公钥解密，再做URL解码
                        val data = URLDecoder.decode(EncodeUtils.decryptByPublic(it))
                        try {
                            val pageInfoBean = JSON.parseObject(
                                data,
                                PageInfoBean::class.java
                            )
                            // Incremented only after parsing succeeds, so a parse failure requests
                            // the same page again on the next call.
                            pageNum++
                            videos.postValue(pageInfoBean.records)
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                }
            })
    }
}
