package com.midaza.shortvideo.greathit

/** A page of the server's song list. */
class PageInfoBean {
    var records: List<VideoBean>? = null
}
