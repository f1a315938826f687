package com.obraren.tool.image.api

import com.obraren.tool.image.glide.GlideImageRequest

/**
 * Collects an image request for [load]; the request runs on Glide.
 */
class ImageApiBuilder private constructor(private val request: ImageRequest) : ImageRequest by request {
    constructor() : this(GlideImageRequest())

    fun build(): ImageRequest = request
}
