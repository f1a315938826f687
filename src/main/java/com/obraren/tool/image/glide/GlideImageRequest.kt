/*
 * Collects an image load step by step and runs it with Glide once into is called. Each setter
 * returns the same request, so calls chain. The source and options are only stored until into
 * hands them to Glide for the given ImageView.
 */
package com.obraren.tool.image.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obraren.tool.image.api.ImageRequest
import com.obraren.tool.image.transformation.ImageTransformation

/**
 * An [ImageRequest] that loads with Glide. Error and fallback images are a resource id or a Drawable.
 */
class GlideImageRequest : ImageRequest {
    private var source: Any? = null
    /**
     * Each setter keeps the RequestOptions its call returns, so one request can gather
     * placeholder, error, fallback, transform and size together.
     */
    private var options = RequestOptions()

    override fun source(source: Any?) = apply { this.source = source }

    override fun placeholder(resId: Int) = apply { options = options.placeholder(resId) }

    override fun error(error: Any?) = apply {
        // Any value other than an Int or a Drawable, null included, leaves the options unchanged.
        if (error is Int) options = options.error(error) else if (error is Drawable) options = options.error(error)
    }

    override fun fallback(fallback: Any?) = apply {
        if (fallback is Int) options = options.fallback(fallback) else if (fallback is Drawable) options = options.fallback(fallback)
    }

    override fun transform(transformation: ImageTransformation) = apply { options = options.transform(transformation) }

    override fun override(width: Int, height: Int) = apply { options = options.override(width, height) }

    override fun into(target: ImageView) {
        // Glide.with(target) ties the load to the view's context.
        Glide.with(target).load(source).apply(options).into(target)
    }
}
